package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.pelnotro.jyandroid.base.util.AppUtil;

import app.overlay2.OverlayManager;
import ui.overlay.OverlayView;

/**
 * The floating ball (layout FloatingBallLayout), the way into the overlay: a tap opens the root
 * panel, or closes it when it is open, or closes the plug-in page that stands under the ball
 * (OverlayManager's panel controller); it can be dragged. Half-hidden, it sits half past the screen
 * edge nearest to it; a touch brings it out whole, and it tucks in again when the finger lifts.
 */
public class FloatingBallView extends OverlayView {

    public boolean halfHidden;
    /** Where the ball stands while shown whole. */
    public int shownX;
    public int shownY;
    public float downRawX;
    public float downRawY;

    public FloatingBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHalfHidden(boolean hidden) {
        if (hidden == halfHidden || layoutParams == null || windowManager == null) {
            return;
        }
        halfHidden = hidden;
        if (!hidden) {
            layoutParams.x = shownX;
            layoutParams.y = shownY;
        } else {
            shownX = layoutParams.x;
            shownY = layoutParams.y;
            Size screen = AppUtil.Screen.getScreenSize();
            int width = layoutParams.width;
            int height = layoutParams.height;
            int left = shownX;
            int right = screen.getWidth() - shownX - width;
            int top = shownY;
            int bottom = screen.getHeight() - shownY - height;
            int nearest = Math.min(Math.min(left, right), Math.min(top, bottom));
            if (nearest == left) {
                layoutParams.x = -width / 2;
            } else if (nearest == right) {
                layoutParams.x = screen.getWidth() - width / 2;
            } else if (nearest == top) {
                layoutParams.y = -height / 2;
            } else {
                layoutParams.y = screen.getHeight() - height / 2;
            }
            // Without it the window manager keeps the window inside the screen.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        updateLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Out whole before the drag takes the window's start position.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setHalfHidden(false);
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getRawX() - downRawX) < slop && Math.abs(event.getRawY() - downRawY) < slop) {
                performClick();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setHalfHidden(true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        OverlayManager manager = OverlayManager.getInstance();
        if (manager.panelController != null) {
            manager.releasePanelController();
        } else if (manager.panelView == null) {
            manager.showPanel();
        } else {
            manager.hidePanel();
        }
        return true;
    }
}
