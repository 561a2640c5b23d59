/*
 * Settings panel for a CancelHouyaoComponent that lets the user pick the component's enable type
 * from a segmented button group and rebind its key. initViews collects the widgets and gives the
 * binding-key label and button to the base class. setupListeners maps each segment press to an
 * EnableType constant, and bindComponent moves the component's current type back into the group.
 * Segment positions and EnableType constants are tied by index, so the group's segment order must
 * match the enum's declaration order.
 */
package com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.base.Components.ModifyBindingKeyComponent;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import pubgcomponents.CancelHouyaoComponent;

import editorcomponent.EditorComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import componentdata.ComponentTapData;

public class CancelHouyaoComponentSettingsView extends settingsview.ComponentSettingsView {
    public FilledSliderWithButtons valueSlider;
    public SegmentedButtonGroup enableTypeGroup;
    public View helpButton;
    public ModifyBindingKeyComponent bindingKeyComponent;

    public CancelHouyaoComponentSettingsView(@NonNull Context context) {
        super(context);
    }

    public CancelHouyaoComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CancelHouyaoComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CancelHouyaoComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);
        valueSlider = findViewById(ResourceIds.ViewIds.valueSlider);
        helpButton = findViewById(ResourceIds.ViewIds.helpButton);
        enableTypeGroup = findViewById(ResourceIds.ViewIds.enableTypeGroup);
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelp(com.pelnotro.jyandroid.base.util.AppUtil.getString(ResourceIds.StringIds.helpTitle),
                        com.pelnotro.jyandroid.base.util.AppUtil.getString(ResourceIds.StringIds.helpMessage),
                        com.pelnotro.jyandroid.base.util.AppUtil.getString(ResourceIds.StringIds.helpConfirm));
            }
        });
        enableTypeGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // The component is fetched at press time, so the listener follows whichever
                // component is currently bound. With none bound, the press is ignored.
                CancelHouyaoComponent component = (CancelHouyaoComponent) getComponent();
                if (component == null) return;
                // Position indexes EnableType.values() directly. Position 1 selects the second
                // declared constant, and a position past the last constant throws
                // ArrayIndexOutOfBoundsException.
                component.setEnableType(ComponentTapData.EnableType.values()[position]);
            }
        });
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        if (component == null) return;
        // super has already recorded the component. This only stops the group from being touched
        // before initViews has found it.
        if (!areViewsInitialized()) return;
        CancelHouyaoComponent cancelHouyaoComponent = (CancelHouyaoComponent) component;
        // This reverses the listener's mapping: the enum ordinal becomes the segment position,
        // applied without animation.
        int value = cancelHouyaoComponent.getEnableType().ordinal();
        enableTypeGroup.setPosition(value, false);
    }
}
