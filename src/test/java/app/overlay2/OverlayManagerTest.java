package app.overlay2;

import static com.pelnotro.jyandroid.Harness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.UI.FloatingBallView;
import com.pelnotro.jyandroid.ForegroundService.UI.RootFloatingPanelView;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.plugin.PluginManager;
import keyinput.KeyInputManager;
import app.plugin.UiListener;
import settings.AppSettings;
import ui.overlay.OverlayView;

/** The overlay windows as MainService's start sets them up: ball, root panel, toast, overlays. */
@RunWith(RobolectricTestRunner.class)
public class OverlayManagerTest {

    private OverlayManager manager;
    private ServiceController<MainService> service;

    @Before
    public void startService() {
        service = Robolectric.buildService(MainService.class).create();
        manager = OverlayManager.getInstance();
    }

    private static <T> List<T> windows(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
        }
        return found;
    }

    @Test
    public void serviceShowsTheBallWhichTucksHalfAwayAndTakesItsWindowsAwayOnDestroy() {
        FloatingBallView ball = manager.ballView;
        assertTrue(manager.isBallShown());
        assertEquals(List.of(ball), windows(FloatingBallView.class));
        WindowManager.LayoutParams params = ball.layoutParams;
        int edge = AppUtil.Screen.dpToPx(40);
        assertEquals(edge, params.width);
        assertEquals(edge, params.height);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(AppUtil.Screen.getScreenSize().getWidth() / 2 - AppUtil.Screen.dpToPx(20), params.x);
        assertEquals(0, params.y);

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(ball.halfHidden);
        assertEquals(-edge / 2, params.y);

        assertEquals(1, windows(KeyInputManager.KeyOverlayView.class).size());
        service.destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isBallShown());
        assertTrue(windows(FloatingBallView.class).isEmpty());
        assertTrue(windows(KeyInputManager.KeyOverlayView.class).isEmpty());
    }

    @Test
    public void ballTapTogglesTheRootPanelWithItsEntriesAndPluginItems() {
        UiListener plugin = panel -> panel.addContent(new View(panel.getContext()), 2);
        PluginManager.getInstance().addUiListener(plugin);
        try {
            tap(manager.ballView, 5, 5);
        } finally {
            PluginManager.getInstance().removeUiListener(plugin);
        }
        RootFloatingPanelView panel = manager.panelView;
        assertEquals(List.of(panel), windows(RootFloatingPanelView.class));
        assertEquals(3, panel.getComponentsParentView().getChildCount());
        assertEquals(3 * AppUtil.Screen.dpToPx(50), panel.layoutParams.width);
        assertEquals(AppUtil.Screen.dpToPx(70), panel.layoutParams.height);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, panel.layoutParams.type);

        manager.showPanel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(manager.panelView), windows(RootFloatingPanelView.class));

        tap(manager.ballView, 5, 5);
        ShadowLooper.idleMainLooper();
        assertNull(manager.panelView);
        assertTrue(windows(RootFloatingPanelView.class).isEmpty());
    }

    @Test
    public void toastShowsItsTextAndFadesAwayAfterItsDelay() {
        new ToastMessage("x", 1000, ToastView.Style.SUCCESS).show();
        ShadowLooper.idleMainLooper();
        ToastView toast = manager.toastView;
        assertEquals(List.of(toast), windows(ToastView.class));
        assertEquals("x", toast.toastText.getText().toString());

        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertNull(manager.toastView);
        assertTrue(windows(ToastView.class).isEmpty());
    }

    @Test
    public void aToastShownDuringAnotherOnesFadeStaysForItsOwnTime() {
        new ToastMessage("x", 1000, ToastView.Style.SUCCESS).show();
        ShadowLooper.idleMainLooper();
        manager.hideToast(true);
        new ToastMessage("y", 2000, ToastView.Style.SUCCESS).show();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ToastView toast = manager.toastView;
        assertEquals("y", toast.toastText.getText().toString());
        assertEquals(List.of(toast), windows(ToastView.class));
    }

    @Test
    public void overlaysGetSecureOverlayParamsAndTheRegisteredOneStaysOnTop() {
        AppSettings.getInstance().preferences.edit().putString("window_mode", "SECURE").commit();
        try {
            OverlayView top = new OverlayView(manager.context);
            OverlayView added = new OverlayView(manager.context);
            manager.addOverlayTopLeft(top, 0, 0, 10, 10, Gravity.TOP | Gravity.LEFT);
            manager.setOverlayView(top, null);
            manager.addOverlayTopLeft(added, 5, 6, 20, 30, Gravity.TOP | Gravity.LEFT);

            WindowManager.LayoutParams params = added.windowParams;
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_SECURE;
            assertEquals(flags, params.flags & flags);
            assertTrue(manager.overlayViews.contains(added));
            List<OverlayView> shown = windows(OverlayView.class);
            assertSame(top, shown.get(shown.size() - 1));

            manager.removeOverlay(added);
            ShadowLooper.idleMainLooper();
            assertFalse(manager.overlayViews.contains(added));
            assertFalse(windows(OverlayView.class).contains(added));
            assertNull(added.windowManager);
            assertNull(added.layoutParams);
        } finally {
            AppSettings.getInstance().preferences.edit().putString("window_mode", "NORMAL").commit();
        }
    }
}
