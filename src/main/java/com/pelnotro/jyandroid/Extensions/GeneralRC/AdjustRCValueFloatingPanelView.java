package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ResourceIds;

import app.plugin.PluginManager;
import ui.overlay.OverlayView;

/**
 * The panel that the recoil HUD opens (layout adjust_rc_value_floating_panel): the current base
 * value with buttons that lower and raise it as the scroll-wheel adjust does; a tap on its spacer
 * closes it.
 */
public class AdjustRCValueFloatingPanelView extends OverlayView {

    public View spacerView;
    public TextView valueLabel;

    public AdjustRCValueFloatingPanelView(@NonNull Context context) {
        super(context);
    }

    public AdjustRCValueFloatingPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustRCValueFloatingPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdjustRCValueFloatingPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void afterInflate() {
        spacerView = findViewById(ResourceIds.ViewIds.spacerView);
        valueLabel = findViewById(ResourceIds.ViewIds.rcValueLabel);
        findViewById(ResourceIds.ViewIds.decreaseButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjust(-1);
            }
        });
        findViewById(ResourceIds.ViewIds.increaseButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjust(1);
            }
        });
        showValue();
    }

    public RecoilController getController() {
        GeneralRCExtension.RecoilBinder binder = (GeneralRCExtension.RecoilBinder) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin");
        return binder == null ? null : ((GeneralRCExtension) binder.extension).getRecoilController();
    }

    public void adjust(int strength) {
        RecoilController controller = getController();
        if (controller != null) {
            controller.addRecoil(strength);
        }
        showValue();
    }

    public void showValue() {
        RecoilController controller = getController();
        valueLabel.setText(controller == null ? "" : String.valueOf((int) controller.getBaseValue()));
    }
}
