/*
 * A ConstraintLayout hosted in its own WindowManager window that can be dragged by touch. Every
 * touch first reaches the single touchListener. Then, if dragging is on and a window manager is
 * set, the window moves by the finger's offset from ACTION_DOWN, is clamped to the min/max bounds
 * and is pushed to the window manager, and the move listener is told the result. After that, every
 * registered TouchListener sees the event before normal dispatch. setWindowManager and
 * setLayoutParams must both be called before a drag or setWindowPosition, since those paths read
 * layoutParams without a null check.
 */
package ui.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

import window.OverlayListeners;

public class OverlayView extends ConstraintLayout {
    public WindowManager windowManager;
    /**
     * True exactly when the last setWindowManager call passed a non-null manager;
     * setWindowPosition does nothing while it is false.
     */
    public boolean windowAttached;
    public WindowManager.LayoutParams layoutParams;
    /** The same window params as layoutParams, under the name some callers read. */
    public WindowManager.LayoutParams windowParams;
    public View.OnTouchListener touchListener;

    /**
     * Window and raw touch positions are captured on ACTION_DOWN, and every ACTION_MOVE is
     * computed from them rather than from the previous move, so int truncation never builds up
     * over a long drag.
     */
    public int startWindowX;
    public int startWindowY;
    public boolean dragging;
    public float touchStartRawX;
    public float touchStartRawY;
    public boolean draggable;
    /**
     * Clamp bounds for dragging; the defaults are so wide that a drag is effectively unclamped
     * until a caller narrows them.
     */
    public int minX = -999999;
    public int minY = -999999;
    public int maxX = 999999;
    public int maxY = 999999;

    /**
     * A set, so adding the same listener twice registers it once; HashSet gives no defined call
     * order.
     */
    public HashSet<OverlayListeners.TouchListener> touchListeners = new HashSet<>();

    public interface OnMoveListener {
        void onMove(int moveX, int moveY);
    }

    public OnMoveListener moveListener;
    public OverlayListeners.ConfigurationListener configurationChangedListener;

    /** Told after the view has handled a configuration change (a rotation, for example). */
    public interface OnViewConfigurationChangedListener {
        void onConfigurationChanged(View view, Configuration newConfig);
    }

    public OnViewConfigurationChangedListener viewConfigurationChangedListener;

    /**
     * Empty hooks for subclasses: beforeInflate and afterInflate run around onFinishInflate, while
     * onDragEnd and onLayoutReady are not called anywhere in this class.
     */
    public void beforeInflate() {}

    public void afterInflate() {}

    public void onDragEnd() {}

    public void onLayoutReady() {}

    public OverlayView(@NonNull Context context) {
        super(context);
    }

    public OverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** ConstraintLayout 1.1 has no style-resource constructor: defStyleRes goes unused. */
    public OverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void addTouchListener(OverlayListeners.TouchListener touchListener) {
        this.touchListeners.add(touchListener);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The return value of this listener is ignored, so it cannot consume the event or stop the
        // drag and dispatch that follow.
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        if (draggable && windowManager != null) {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    startWindowX = layoutParams.x; // store the starting position of the window
                    startWindowY = layoutParams.y;//same as above
                    touchStartRawX = ev.getRawX(); // store the cursor starting position
                    touchStartRawY = ev.getRawY(); // same for y
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example: window at x=100 and finger down at rawX=300, then moved to
                    // rawX=340, gives 100+340-300=140; the int cast truncates the float sum toward
                    // zero.
                    layoutParams.x = (int) ((startWindowX + ev.getRawX()) - touchStartRawX);
                    layoutParams.y = (int) ((startWindowY + ev.getRawY()) - touchStartRawY);
                    // Clamping happens after the position is computed from the anchor. Past a
                    // bound, the window stays pinned until the computed value comes back inside
                    // the range; with minX=0, it stays at 0 until the finger returns far enough
                    // right.
                    if (layoutParams.x < minX) {
                        layoutParams.x = minX;
                    } else if(layoutParams.x > maxX) {
                        layoutParams.x = maxX;
                    }
                    if (layoutParams.y < minY) {
                        layoutParams.y = minY;
                    } else if(layoutParams.y > maxY) {
                        layoutParams.y = maxY;
                    }
                    // The clamped params are applied before the move listener runs, so the
                    // listener receives the position actually on screen.
                    windowManager.updateViewLayout(this, layoutParams);
                    if (moveListener != null) {
                        moveListener.onMove(layoutParams.x, layoutParams.y);
                    }
                    break;
            }
        }
        // Registered listeners see every event, drag or not, after any window move; their results
        // are ignored too.
        for (OverlayListeners.TouchListener l : touchListeners) {
            l.onTouch(this, ev);
        }
        // The drag logic never consumes the event, so children still receive clicks and moves
        // through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public OverlayView.OnMoveListener getOnMoveListener() {
        return moveListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // With a listener set, its before and after calls bracket the superclass handling, letting
        // it see the view state on both sides of the change.
        if (configurationChangedListener != null) {
            configurationChangedListener.beforeConfigurationChanged(this, newConfig);
            super.onConfigurationChanged(newConfig);
            configurationChangedListener.afterConfigurationChanged(this, newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
        if (viewConfigurationChangedListener != null) {
            viewConfigurationChangedListener.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        beforeInflate();
        super.onFinishInflate();
        afterInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * An overload, not an override, of View.setLayoutParams, because the parameter type differs.
     * It only stores the window params and leaves the view's own layout params untouched; it is
     * chosen only when the argument is statically typed WindowManager.LayoutParams.
     */
    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.windowParams = layoutParams;
    }

    public void setOnConfigurationChangedListener(OverlayListeners.ConfigurationListener configurationChangedListener) {
        this.configurationChangedListener = configurationChangedListener;
    }

    public void setOnViewConfigurationChangedListener(OnViewConfigurationChangedListener listener) {
        viewConfigurationChangedListener = listener;
    }

    /**
     * Ends the touch in progress: the view, its children and the touch listeners get ACTION_CANCEL,
     * so nothing acts on the rest of that gesture.
     */
    public void cancelTouch() {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    public void setOnMoveListener(OverlayView.OnMoveListener listener) {
        moveListener = listener;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
        windowAttached = windowManager != null;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isWindowAttached() {
        return windowAttached;
    }

    public void clearTouchListeners() {
        touchListeners.clear();
    }

    public void removeTouchListener(OverlayListeners.TouchListener listener) {
        touchListeners.remove(listener);
    }

    public void setWindowPosition(int x, int y) {
        // Ignored until a window manager is set; afterwards the given coordinates are applied
        // without the min/max clamp.
        if (!windowAttached) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        updateLayoutParams(layoutParams);
    }

    /**
     * Without a manager the params are only stored for later. With one they are stored and applied
     * at once, and that same object is then mutated in place by later drags.
     */
    public void updateLayoutParams(WindowManager.LayoutParams params) {
        if (windowManager == null) {
            setLayoutParams(params);
        } else {
            layoutParams = params;
            windowParams = params;
            windowManager.updateViewLayout(this, params);
        }
    }
}
