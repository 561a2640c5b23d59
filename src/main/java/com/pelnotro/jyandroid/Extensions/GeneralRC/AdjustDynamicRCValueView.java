package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ResourceIds;

import ui.overlay.OverlayView;

/** The dynamic-value panel (layout adjust_dynamic_rc_value_view); a tap on its base view closes it. */
public class AdjustDynamicRCValueView extends OverlayView {

    public View baseView;

    public AdjustDynamicRCValueView(@NonNull Context context) {
        super(context);
    }

    public AdjustDynamicRCValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustDynamicRCValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdjustDynamicRCValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void afterInflate() {
        baseView = findViewById(ResourceIds.ViewIds.baseView);
    }
}
