/*
 * Stand-in for the maker's jysdk FilledSliderWithButtons (not served by any registry): a bar
 * filled up to the value between a "-" and a "+" button, within a whole-number range. A drag on
 * the bar or a tap on a button (one step) is a change by the user: the listener gets the new
 * value and returns the value the slider then shows. setValue shows a value from code without
 * reporting it.
 */
package com.pelnotro.jysdk.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class FilledSliderWithButtons extends LinearLayout {

    public interface OnValueChangeListener {
        float onValueChange(FilledSliderWithButtons slider, float value);
    }

    public final Button minusButton;
    public final SeekBar bar;
    public final Button plusButton;
    private Range<Integer> valueRange = new Range<>(0, 100);
    private float value;
    private OnValueChangeListener onValueChangeListener;

    public FilledSliderWithButtons(Context context) {
        this(context, null);
    }

    public FilledSliderWithButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        minusButton = new Button(context);
        minusButton.setText("-");
        bar = new SeekBar(context);
        plusButton = new Button(context);
        plusButton.setText("+");
        addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.setMax(valueRange.getUpper() - valueRange.getLower());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    changeTo(valueRange.getLower() + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTo(value - 1);
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTo(value + 1);
            }
        });
    }

    public void setValueRange(Range<Integer> range) {
        valueRange = range;
        bar.setMax(range.getUpper() - range.getLower());
        setValue(value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = Math.max(valueRange.getLower(), Math.min(valueRange.getUpper(), value));
        bar.setProgress(Math.round(this.value) - valueRange.getLower());
    }

    private void changeTo(float newValue) {
        newValue = Math.max(valueRange.getLower(), Math.min(valueRange.getUpper(), newValue));
        if (onValueChangeListener != null) {
            newValue = onValueChangeListener.onValueChange(this, newValue);
        }
        setValue(newValue);
    }
}
