package position;

import android.graphics.Point;

import injection.InputInjector;
import keyaction.KeyAction;

/**
 * A key action that holds a touch on the game's screen while its key is down: at the centre of
 * the component it was made from (width and height are the component's size), or at the point a
 * subclass gives.
 */
public abstract class ComponentPosition implements KeyAction {

    public Point center;
    public int width;
    public int height;
    public int pointerId = -1;

    public float touchX() {
        return center.x;
    }

    public float touchY() {
        return center.y;
    }

    @Override
    public synchronized void onKeyDown(int keyCode) {
        if (pointerId == -1) {
            pointerId = InputInjector.getInstance().touchDown(touchX(), touchY());
        }
    }

    @Override
    public synchronized void onKeyUp(int keyCode, int value) {
        if (pointerId != -1) {
            InputInjector.getInstance().touchUp(pointerId, touchX(), touchY());
            pointerId = -1;
        }
    }
}
