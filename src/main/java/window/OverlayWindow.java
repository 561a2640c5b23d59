package window;

/** A window that builds its own view before it is shown and lets it go afterwards. */
public interface OverlayWindow {
    void createView();

    void releaseView();
}
