/*
 * Stand-in for com.addisonelliott.segmentedbutton.SegmentedButton (not served by any registry):
 * one labelled segment of a SegmentedButtonGroup, shown highlighted while selected.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class SegmentedButton extends Button {

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.rgb(66, 99, 235) : Color.rgb(225, 230, 252));
        setTextColor(selected ? Color.WHITE : Color.rgb(66, 99, 235));
    }
}
