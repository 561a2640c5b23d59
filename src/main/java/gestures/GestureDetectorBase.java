package gestures;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports a press-and-hold gesture: onTouchDown once a finger has stayed down for the long-press
 * time without leaving the touch slop, then onTouchMove for each move and onTouchUp when it lifts.
 * A tap ends before onTouchDown, so it never starts a gesture.
 */
public abstract class GestureDetectorBase {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingDown;
    private boolean started;
    private float downX;
    private float downY;

    public void onTouchDown(View v, MotionEvent event) {}

    public void onTouchMove(View v, MotionEvent event) {}

    public void onTouchUp(View v, MotionEvent event) {}

    public void handleTouch(final View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelPending();
                started = false;
                downX = event.getRawX();
                downY = event.getRawY();
                final MotionEvent down = MotionEvent.obtain(event);
                pendingDown = new Runnable() {
                    @Override
                    public void run() {
                        pendingDown = null;
                        started = true;
                        onTouchDown(v, down);
                    }
                };
                handler.postDelayed(pendingDown, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (started) {
                    onTouchMove(v, event);
                } else if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                        > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    cancelPending();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                cancelPending();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPending();
                if (started) {
                    started = false;
                    onTouchUp(v, event);
                }
                break;
        }
    }

    private void cancelPending() {
        if (pendingDown != null) {
            handler.removeCallbacks(pendingDown);
            pendingDown = null;
        }
    }
}
