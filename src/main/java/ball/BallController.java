package ball;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.overlay2.OverlayManager;
import app.ui.binding.SelectKeymapBinding;
import ui.overlay.OverlayView;

/**
 * The keymap list's controller, started and stopped by OverlayManager
 * (startBallController/stopBallController): start shows the list (SelectKeymapContainerView,
 * layout select_keymap) full-screen in its own overlay window, stop removes it.
 */
public class BallController {

    public OverlayView page;

    /** The int is the extra argument the callers pass; it carries nothing. */
    public BallController(int unused) {
    }

    public void start() {
        OverlayManager manager = OverlayManager.getInstance();
        page = SelectKeymapBinding.inflate(LayoutInflater.from(manager.context)).getRoot();
        manager.addOverlayCentered(page, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public void stop() {
        OverlayManager.getInstance().removeOverlay(page);
    }
}
