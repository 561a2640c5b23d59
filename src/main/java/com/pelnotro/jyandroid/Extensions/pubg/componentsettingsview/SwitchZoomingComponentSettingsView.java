/*
 * Settings panel for a SwitchZoomingComponent with two segmented groups besides the binding key:
 * one for the trigger mode and one for the zoom switching type. Each group's position is mapped by
 * index to an enum constant (ComponentPadData.TriggerMode or PubgExtension.SwitchType) and written
 * to the bound component on change. bindComponent does the reverse using the enums' ordinals. The
 * segment order in each group must therefore match the declaration order of its enum.
 */
package com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview;

import android.content.Context;
import android.util.AttributeSet;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.Extensions.pubg.PubgExtension;
import com.pelnotro.jyandroid.base.Components.ModifyBindingKeyComponent;
import com.pelnotro.jyandroid.ResourceIds;

import pubgcomponents.SwitchZoomingComponent;

import editorcomponent.EditorComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import componentdata.ComponentPadData;

/**
 * Settings view for the switch zooming component
 */
public class SwitchZoomingComponentSettingsView extends settingsview.ComponentSettingsView {
    public ModifyBindingKeyComponent bindingKeyComponent;
    public SegmentedButtonGroup triggerModeGroup;
    public SegmentedButtonGroup switchingTypeGroup;

    public SwitchZoomingComponentSettingsView(@NonNull Context context) {
        super(context);
    }

    public SwitchZoomingComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchZoomingComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchZoomingComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);
        triggerModeGroup = findViewById(ResourceIds.ViewIds.triggerModeGroup);
        switchingTypeGroup = findViewById(ResourceIds.ViewIds.switchZoomingTypeGroup);
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        triggerModeGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // The component is fetched on each press, so the change goes to whatever is bound
                // at that moment. Nothing happens when none is bound.
                SwitchZoomingComponent component = (SwitchZoomingComponent) getComponent();
                if (component == null) return;
                // Position indexes values() directly: position 0 selects the first declared
                // TriggerMode. A position with no matching constant throws
                // ArrayIndexOutOfBoundsException.
                component.setTriggerMode(ComponentPadData.TriggerMode.values()[position]);
            }
        });
        switchingTypeGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                SwitchZoomingComponent component = (SwitchZoomingComponent) getComponent();
                if (component == null) return;
                // This uses the same index mapping, against PubgExtension.SwitchType.
                component.setSwitchZoomingType(PubgExtension.SwitchType.values()[position]);
            }
        });
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        if (component == null) return;
        // super has already stored the component. The early return only avoids touching groups
        // that initViews has not found yet.
        if (!areViewsInitialized()) return;
        SwitchZoomingComponent switchZoomingComponent = (SwitchZoomingComponent) component;
        // Ordinals become positions, applied without animation, so both groups show the
        // component's current choices.
        triggerModeGroup.setPosition(switchZoomingComponent.getTriggerMode().ordinal(), false);
        switchingTypeGroup.setPosition(switchZoomingComponent.getSwitchZoomingType().ordinal(), false);
    }
}
