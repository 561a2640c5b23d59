package app.overlay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnotro.jyandroid.ForegroundService.ServerApi2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import types.ComponentType;

@RunWith(RobolectricTestRunner.class)
public class ComponentOverlayTest {

    static Map<String, Object> component(int x, int y, int width, int height, ComponentType type, Map<String, Object> data) {
        return new HashMap<>(Map.of("x", x, "y", y, "width", width, "height", height, "type", type.ordinal(), "data", data));
    }

    @Test
    public void drawsTheSessionsComponentsOnAFullScreenPanel() throws Exception {
        new OverlayManager(RuntimeEnvironment.getApplication());
        ComponentOverlay overlay = new ComponentOverlay();
        ServerApi2.FileEntry file = new ServerApi2.FileEntry();
        file.properties = new HashMap<>();
        Map<String, Object> data = Map.of("components", List.of(
                component(10, 20, 100, 50, ComponentType.MACRO_SC, Map.of("title", "Reload")),
                component(200, 300, 40, 40, ComponentType.NORMAL_TOUCH_POINT_SC, Map.of()),
                Map.of("type", 0)));
        ServerApi2.getInstance().setCurrentSession(new ServerApi2.UserSession(file, data));
        for (int i = 0; i < 500 && overlay.panel.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        overlay.showPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.panel.isAttachedToWindow());
        ComponentOverlay.ComponentView macro = (ComponentOverlay.ComponentView) overlay.panel.getChildAt(0);
        ComponentOverlay.ComponentView touch = (ComponentOverlay.ComponentView) overlay.panel.getChildAt(1);
        assertEquals(2, overlay.panel.getChildCount());
        assertEquals("Reload", macro.textLabel.getText().toString());
        assertEquals("触点", touch.textLabel.getText().toString());
        assertEquals(10, macro.getLeft());
        assertEquals(20, macro.getTop());
        assertEquals(100, macro.getWidth());
        assertEquals(300, touch.getTop());

        overlay.hidePanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.panel.isAttachedToWindow());
        ServerApi2.getInstance().removeSessionListener(overlay);
    }
}
