package app.overlay2;

import android.os.Build;
import android.view.WindowManager;

/**
 * The ADJUSTED window mode: overlay windows also cover the display cutout, so that they line up
 * with a game drawn edge to edge.
 */
public final class WindowParamsAdjuster {

    public static void adjust(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
