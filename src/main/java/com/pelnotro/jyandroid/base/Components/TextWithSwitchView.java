package com.pelnotro.jyandroid.base.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A settings row of a title and a switch, as the layouts place it. */
public class TextWithSwitchView extends LinearLayout {

    public TextWithSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
