package com.pelnotro.jyandroid.base.util;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.R;

import touch.TouchCallback;
import ui.overlay.OverlayView;

/**
 * The overlay toast (layout ToastLayout): one line or a few of text on a background coloured by
 * its type. OverlayManager.showToast sizes its window with measureSize; a tap reports to the touch
 * callback.
 */
public class ToastView extends OverlayView {

    /** Text size in sp and padding in dp; toast_layout gives its text view the same. */
    public static final int TEXT_SIZE_SP = 14;
    public static final int PADDING_H_DP = 12;
    public static final int PADDING_V_DP = 8;

    /** The toast's kind. The callers name it four ways; Style, ToastStyle and Level are the same constants. */
    public static class ToastType {
        public static final ToastType DEFAULT = new ToastType(0xE0424242);
        public static final ToastType SUCCESS = new ToastType(0xE02E7D32);
        public static final ToastType WARNING = new ToastType(0xE0EF6C00);
        public static final ToastType DANGER = new ToastType(0xE0C62828);

        public final int backgroundColor;

        private ToastType(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    public static final class Style extends ToastType {
        private Style() {
            super(0);
        }
    }

    public static final class ToastStyle extends ToastType {
        private ToastStyle() {
            super(0);
        }
    }

    public static final class Level extends ToastType {
        private Level() {
            super(0);
        }
    }

    public TextView toastText;
    public TouchCallback touchCallback;

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void afterInflate() {
        toastText = findViewById(R.id.toast_text);
    }

    /** The window size that shows the text whole: at most four fifths of the screen wide. */
    public static Size measureSize(String text) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                App.getContext().getResources().getDisplayMetrics()));
        int padH = AppUtil.Screen.dpToPx(PADDING_H_DP);
        int padV = AppUtil.Screen.dpToPx(PADDING_V_DP);
        int maxWidth = AppUtil.Screen.getScreenSize().getWidth() * 4 / 5 - 2 * padH;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, maxWidth).build();
        float lineWidth = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            lineWidth = Math.max(lineWidth, layout.getLineWidth(i));
        }
        return new Size((int) Math.ceil(lineWidth) + 1 + 2 * padH, layout.getHeight() + 2 * padV);
    }

    public void setToastText(String text) {
        toastText.setText(text);
    }

    public void setType(ToastType type) {
        setBackgroundColor(type.backgroundColor);
    }

    public void setOnTouchCallback(TouchCallback callback) {
        touchCallback = callback;
    }

    /** A tap (the finger lifted, not a cancelled touch) goes to the touch callback. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && touchCallback != null) {
            touchCallback.onTouch(this, event);
        }
        return true;
    }
}
