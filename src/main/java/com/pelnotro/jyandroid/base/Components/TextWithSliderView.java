package com.pelnotro.jyandroid.base.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A settings row of a title and a slider, as the layouts place it. */
public class TextWithSliderView extends LinearLayout {

    public TextWithSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
