/*
 * Base for an overlay that places an OverlayView in a window obtained from the context's window
 * service. show and hide add and remove that view with the shared params, so view and params must
 * be assigned before show. Drag mode installs a touch listener on the view that moves the window
 * by the finger's offset from the touch-down point.
 */
package ui.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import window.OverlayWindow;

@Deprecated
public abstract class FloatingWindow implements OverlayWindow {

    public WindowManager windowManager;
    public Context context;
    public OverlayView view;
    public WindowManager.LayoutParams params;
    public boolean visible;
    public boolean dragEnabled;
    public View.OnTouchListener touchListener;

    public FloatingWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dragEnabled = false;
    }

    public void show() {
        windowManager.addView(view, params);
    }

    public void hide() {
        windowManager.removeView(view);
    }

    public void setDragEnabled(boolean enabled) {
        if (enabled) {
            // Each enable builds a new listener with its own anchors, separate from OverlayView's
            // built-in dragging, and this listener applies no bounds.
            touchListener = new View.OnTouchListener() {
                public float touchStartRawX;
                public float touchStartRawY;
                public float startWindowX;
                public float startWindowY;
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    synchronized (this) {
                        switch (motionEvent.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                startWindowX = params.x; // store the starting position of the window
                                startWindowY = params.y;//same as above
                                touchStartRawX = motionEvent.getRawX(); // store the cursor starting position
                                touchStartRawY = motionEvent.getRawY(); // same for y
                                break;

                            case MotionEvent.ACTION_MOVE:
                                // New position is the start position plus the finger's travel,
                                // e.g. 50 + (420 - 400) = 70 on x.
                                params.x = (int) ((startWindowX + motionEvent.getRawX()) - touchStartRawX);
                                params.y = (int) ((startWindowY + motionEvent.getRawY()) - touchStartRawY);
                                windowManager.updateViewLayout(view, params);
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed; OverlayView ignores this result
                    // in any case.
                    return false;
                }
            };
            // view must already be set, because both branches dereference it.
            view.touchListener = touchListener;
        } else {
            view.touchListener = null;
        }
        dragEnabled = enabled;
    }



}
