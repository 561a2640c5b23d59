package input;

/**
 * Takes relative cursor moves in pixels, e.g. the recoil control's pull on the aim or the mouse
 * dragging the game's view, and the start and end of a swipe.
 */
public interface GestureListener {
    void moveCursor(int dx, int dy);

    default void onSwipeStart(int x, int y) {
    }

    default void onSwipeEnd(int x, int y) {
    }
}
