package panel;

import android.view.Gravity;
import android.view.ViewGroup;

import app.overlay2.OverlayManager;
import ui.overlay.OverlayView;

/**
 * The page of a root-panel plug-in entry, started and stopped by OverlayManager
 * (startPanelController/releasePanelController), which hides the root panel first: start shows an
 * empty full-screen page, which the entry fills with its plug-in's layout, and brings the floating
 * ball above it (a tap on the ball closes the page); stop removes the page.
 */
public class PanelController {

    public OverlayView page;

    /** The int is the extra argument the callers pass; it carries nothing. */
    public PanelController(int unused) {
    }

    public void start() {
        OverlayManager manager = OverlayManager.getInstance();
        page = new OverlayView(manager.context);
        manager.addOverlayCentered(page, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (manager.ballView != null) {
            manager.windowHost.attach(manager.ballView);
        }
    }

    public void stop() {
        OverlayManager.getInstance().removeOverlay(page);
    }
}
