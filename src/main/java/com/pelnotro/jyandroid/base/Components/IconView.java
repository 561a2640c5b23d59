package com.pelnotro.jyandroid.base.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The icon at the head of a settings row. */
public class IconView extends ImageView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
