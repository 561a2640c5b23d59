package gestures;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports a tap: a touch lifted before the long-press time that stayed within the touch slop of
 * where it went down. Returns false from onTouch, so it can sit beside another listener.
 */
public abstract class TapListenerBase implements View.OnTouchListener {

    private float downX;
    private float downY;
    private long downTime;
    private boolean moved;

    public abstract void onTap(View v, MotionEvent event);

    public void handleTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                        > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
                    onTap(v, event);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        handleTouch(v, event);
        return false;
    }
}
