package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.overlay.OverlayView;

/**
 * The full-screen overlay that a map editor places its components on (layout componentsHolder).
 * Its first child is fixed; the components follow it.
 */
public class ComponentsHolderView extends OverlayView {

    public ComponentsHolderView(@NonNull Context context) {
        super(context);
    }

    public ComponentsHolderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentsHolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ComponentsHolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
