package input;

/** Takes relative cursor moves in pixels, e.g. the recoil control's pull on the aim. */
public interface GestureListener {
    void moveCursor(int dx, int dy);
}
