package ball;

/**
 * Started and stopped by OverlayManager (startBallController/stopBallController); the code names
 * nothing that it drives, so it only records whether it runs.
 */
public class BallController {

    public boolean running;

    /** The int is the extra argument the callers pass; it carries nothing. */
    public BallController(int unused) {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
