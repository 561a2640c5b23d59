package evnenex;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchConfigViewTest {

    @Test
    public void savesAndLoadsItsIndexWithTheButtonsFrame() {
        SwitchConfigView saved = new SwitchConfigView(RuntimeEnvironment.getApplication());
        saved.setSwitchToIndex(2);
        saved.setFrame(new Rect(10, 20, 110, 70));
        Map<String, Object> map = saved.toMap();
        assertEquals(2, map.get("switchToIndex"));
        assertEquals("切换配置", saved.textLabel.getText().toString());

        SwitchConfigView loaded = new SwitchConfigView(RuntimeEnvironment.getApplication());
        loaded.fromMap(map);
        assertEquals(2, loaded.getSwitchToIndex());
        assertEquals(new Rect(10, 20, 110, 70), loaded.getFrame());
    }
}
