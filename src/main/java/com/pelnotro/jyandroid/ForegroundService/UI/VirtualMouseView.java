package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The root of virtual_mouse_view: the image of the on-screen mouse, as the binding finds it. */
public class VirtualMouseView extends ConstraintLayout {

    public VirtualMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
