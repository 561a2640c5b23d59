package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnotro.jyandroid.ForegroundService.UI.UserSettingsModule.UserSettingsView;
import com.pelnotro.jyandroid.MainApp.SettingsPageView;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class PageBindingsTest {

    @Test
    public void cardSettingsAndUserSettingsBindingsInflateTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        CardBinding card = CardBinding.inflate(inflater);
        assertSame(card.rootLayout, card.rootView);
        SettingsPageBinding settings = SettingsPageBinding.inflate(inflater);
        assertTrue(settings.getRoot() instanceof SettingsPageView);
        assertSame(settings.page, settings.footerSwitch.getParent());
        UserSettingsViewBinding user = UserSettingsViewBinding.inflate(inflater);
        assertTrue(user.getRoot() instanceof UserSettingsView);
        assertSame(user.rootView, user.navigationView.getParent());
    }

    /** Each binding of the package finds every view it binds in the layout it inflates. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        File[] classes = new File(CardBinding.class.getResource("CardBinding.class").toURI()).getParentFile().listFiles();
        int bindings = 0;
        for (File file : Objects.requireNonNull(classes)) {
            String name = file.getName();
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.ui.binding." + name.substring(0, name.length() - 6));
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, new FrameLayout(RuntimeEnvironment.getApplication()), false);
            assertNotNull(name, binding.getRoot());
            bindings++;
        }
        assertTrue(bindings >= 28);
    }
}
