/*
 * Overlay panel with a title (icon and text) and six action buttons whose touches are forwarded to
 * caller-supplied callbacks. onFinishInflate attaches a TouchHandler to each button, and each
 * handler passes the touched view to the matching ValueCallback field: through a public dispatch
 * method for five buttons and inline for the sixth. The callback fields are read at touch time, so
 * owners can assign or replace them at any point after inflation, and a null field turns that
 * button's touch into a no-op.
 */
package com.pelnotro.jyandroid.module.zenvivio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ResourceIds;

import callback.ValueCallback;
import ui.overlay.OverlayView;
import touch.TouchHandler;

public class KeymapUploadPanelView extends OverlayView {

    /**
     * Found by id in onFinishInflate, so the owner can set the title after inflation.
     */
    public ImageView titleIcon;
    public TextView titleText;

    /**
     * One callback per action button, matched by the position in its name; each receives the
     * touched button view and may stay null.
     */
    public ValueCallback<View> firstTouchHandler;
    public ValueCallback<View> secondTouchHandler;
    public ValueCallback<View> thirdTouchHandler;
    public ValueCallback<View> fourthTouchHandler;
    public ValueCallback<View> fifthTouchHandler;
    public ValueCallback<View> sixthTouchHandler;


    public KeymapUploadPanelView(@NonNull Context context) {
        super(context);
    }

    public KeymapUploadPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeymapUploadPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeymapUploadPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleText = findViewById(ResourceIds.ViewIds.titleText);
        titleIcon = findViewById(ResourceIds.ViewIds.titleIcon);

        // Each TouchHandler forwards only the view and ignores the MotionEvent, so every call
        // TouchHandler makes to handleTouch fires the callback, whatever the event's action.
        findViewById(ResourceIds.ViewIds.firstActionButton).setOnTouchListener(new TouchHandler() {
            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                dispatchFirstTouch( view );
            }
        } );
        findViewById(ResourceIds.ViewIds.secondActionButton).setOnTouchListener(new TouchHandler() {
            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                dispatchSecondTouch( view );
            }
        } );
        findViewById(ResourceIds.ViewIds.thirdActionButton).setOnTouchListener(new TouchHandler() {
            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                dispatchThirdTouch( view );
            }
        } );
        // The sixth button checks and calls sixthTouchHandler directly, since it has no dispatch
        // method.
        findViewById(ResourceIds.ViewIds.sixthActionButton).setOnTouchListener(new TouchHandler() {
            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                if (sixthTouchHandler != null) {
                    sixthTouchHandler.accept(view);
                }
            }
        } );
        findViewById(ResourceIds.ViewIds.fourthActionButton).setOnTouchListener(new TouchHandler() {
            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                dispatchFourthTouch( view );
            }
        } );
        findViewById(ResourceIds.ViewIds.fifthActionButton).setOnTouchListener(new TouchHandler() {
            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                dispatchFifthTouch( view );
            }
        } );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event seen during interception, including those headed for child buttons, is first
        // fed to this panel's own onTouchEvent; whether the event is then taken from the child
        // depends only on the superclass result.
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Public, so other code can fire the same callback as a touch on the third button; it does
     * nothing while thirdTouchHandler is null.
     */
    public void dispatchThirdTouch(View v) {
        if (thirdTouchHandler != null) {
            thirdTouchHandler.accept( v );
        }
    }

    public void dispatchFirstTouch(View v) {
        if (firstTouchHandler != null) {
            firstTouchHandler.accept( v );
        }
    }

    public void dispatchFourthTouch(View v) {
        if (fourthTouchHandler != null) {
            fourthTouchHandler.accept( v );
        }
    }

    public void dispatchFifthTouch(View v) {
        if (fifthTouchHandler != null) {
            fifthTouchHandler.accept( v );
        }
    }

    public void dispatchSecondTouch(View v) {
        if (secondTouchHandler != null) {
            secondTouchHandler.accept( v );
        }
    }
}
