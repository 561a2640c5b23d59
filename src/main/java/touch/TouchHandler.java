package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for a button: handleTouch runs once per tap, when the finger lifts inside the
 * view. The view shows as pressed while the finger is on it.
 */
public abstract class TouchHandler implements View.OnTouchListener {

    public abstract void handleTouch(View view, MotionEvent motionEvent);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() < v.getWidth() && event.getY() < v.getHeight()) {
                    handleTouch(v, event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                break;
        }
        return true;
    }
}
