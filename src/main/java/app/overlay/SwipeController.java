package app.overlay;

import android.util.Size;

import com.pelnotro.jyandroid.base.util.AppUtil;

import injection.InputInjector;

/**
 * A touch dragged from a component's place by relative moves. As a stick (radius > 0) it stays
 * within the radius and is lifted when it is back at its place; as a view drag (radius 0) it is
 * lifted and pressed again at its place when a move would take it off the screen.
 */
public class SwipeController {

    public final float x;
    public final float y;
    public final float radius;
    private int pointerId = -1;
    private float offsetX;
    private float offsetY;

    public SwipeController(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public synchronized void moveBy(float dx, float dy) {
        float nextX = offsetX + dx;
        float nextY = offsetY + dy;
        if (radius > 0) {
            float length = (float) Math.hypot(nextX, nextY);
            if (length == 0) {
                release();
                return;
            }
            if (length > radius) {
                nextX *= radius / length;
                nextY *= radius / length;
            }
        } else {
            Size screen = AppUtil.Screen.getSize();
            if (x + nextX < 0 || y + nextY < 0 || x + nextX >= screen.getWidth() || y + nextY >= screen.getHeight()) {
                release();
                nextX = dx;
                nextY = dy;
            }
        }
        InputInjector injector = InputInjector.getInstance();
        if (pointerId == -1) {
            pointerId = injector.touchDown(x, y);
            if (pointerId == -1) {
                return;
            }
        }
        offsetX = nextX;
        offsetY = nextY;
        injector.touchMove(pointerId, x + offsetX, y + offsetY);
    }

    /** Puts the touch at the given offset from its place, as moveBy would. */
    public synchronized void moveTo(float toX, float toY) {
        moveBy(toX - offsetX, toY - offsetY);
    }

    /** Lifts the touch, if it is down. */
    public synchronized void release() {
        if (pointerId != -1) {
            InputInjector.getInstance().touchUp(pointerId, x + offsetX, y + offsetY);
            pointerId = -1;
        }
        offsetX = 0;
        offsetY = 0;
    }
}
