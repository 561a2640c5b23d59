package panel;

/**
 * Started and stopped by OverlayManager (startPanelController/releasePanelController), which hides
 * the root panel while it runs; the code names nothing else that it drives, so it only records
 * whether it runs.
 */
public class PanelController {

    public boolean running;

    /** The int is the extra argument the callers pass; it carries nothing. */
    public PanelController(int unused) {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
