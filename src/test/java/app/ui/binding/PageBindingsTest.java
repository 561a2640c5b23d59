package app.ui.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import com.pelnotro.jyandroid.ForegroundService.UI.UserSettingsModule.UserSettingsView;
import com.pelnotro.jyandroid.MainApp.SettingsPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
