package mapping;

import position.ComponentPosition;

/** A pad component's action: the touch at the pad's point, held while the key is down. */
public class ComponentPad extends ComponentPosition {

    public int x;
    public int y;

    @Override
    public float touchX() {
        return x;
    }

    @Override
    public float touchY() {
        return y;
    }
}
