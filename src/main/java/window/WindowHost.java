package window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ui.overlay.OverlayView;

/**
 * The app's one window host: every overlay window goes through it. It adds each window as a
 * translucent TYPE_APPLICATION_OVERLAY window, whatever type and format the caller's params carry,
 * and gives an OverlayView its params and this host, so that it can be dragged. The app-wide
 * instance is overlay.Defaults, which MainService sets up.
 */
public class WindowHost implements WindowManager {

    public final WindowManager windowManager;

    public WindowHost(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(view, windowParams);
        if (view instanceof OverlayView) {
            ((OverlayView) view).setLayoutParams(windowParams);
            ((OverlayView) view).setWindowManager(this);
        }
    }

    /** Brings a shown window to the front: it is removed and added again with its own params. */
    public void attach(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        windowManager.removeView(view);
        addView(view, params);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {
        windowManager.removeView(view);
    }

    @Override
    public void removeViewImmediate(View view) {
        windowManager.removeViewImmediate(view);
    }

    @Override
    public Display getDefaultDisplay() {
        return windowManager.getDefaultDisplay();
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    @Override
    public Region getCurrentImeTouchRegion() {
        return windowManager.getCurrentImeTouchRegion();
    }
}
