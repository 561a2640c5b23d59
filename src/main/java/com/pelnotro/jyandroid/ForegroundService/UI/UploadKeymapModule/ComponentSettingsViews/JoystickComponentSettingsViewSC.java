package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import app.ui.binding.JoystickSettingsBinding;
import editorcomponent.EditorComponent;
import keymapcomponents.ActionComponent;
import settingsview.ComponentSettingsView;
import widget.SelectableButton;

/**
 * The settings of a stick (root of joystick_settings): sensitivity, dead zone, rotation, filter
 * factor and intensity, and the inverted-Y mode, each written into the component's
 * ActionComponent.Data as it changes.
 */
public class JoystickComponentSettingsViewSC extends ComponentSettingsView {

    public JoystickSettingsBinding binding;

    public JoystickComponentSettingsViewSC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        binding = JoystickSettingsBinding.bind(this);
    }

    public ActionComponent.Data getData() {
        return (ActionComponent.Data) ((SelectableButton) getComponent()).dataModel;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        binding.rotationSlider.setValueRange(new Range<Integer>(0, 360));
        FilledSliderWithButtons.OnValueChangeListener sliderListener = new FilledSliderWithButtons.OnValueChangeListener() {
            @Override
            public float onValueChange(FilledSliderWithButtons slider, float value) {
                if (getComponent() == null) return 0;
                ActionComponent.Data data = getData();
                if (slider == binding.sensitivitySlider) {
                    data.sensitivity = (int) value;
                } else if (slider == binding.deadzoneSlider) {
                    data.deadzone = (int) value;
                } else if (slider == binding.rotationSlider) {
                    data.rotation = (int) value;
                } else if (slider == binding.filterFactorSlider) {
                    data.filterFactor = (int) value;
                } else {
                    data.filterIntensity = (int) value;
                }
                return value;
            }
        };
        binding.sensitivitySlider.setOnValueChangeListener(sliderListener);
        binding.deadzoneSlider.setOnValueChangeListener(sliderListener);
        binding.rotationSlider.setOnValueChangeListener(sliderListener);
        binding.filterFactorSlider.setOnValueChangeListener(sliderListener);
        binding.filterIntensitySlider.setOnValueChangeListener(sliderListener);
        binding.inverseYMode.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (getComponent() == null) return;
                getData().inverseY = position;
            }
        });
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        binding.settingsTitle.setText(((SelectableButton) component).label.getText());
        ActionComponent.Data data = getData();
        binding.sensitivitySlider.setValue(data.sensitivity);
        binding.deadzoneSlider.setValue(data.deadzone);
        binding.rotationSlider.setValue(data.rotation);
        binding.filterFactorSlider.setValue(data.filterFactor);
        binding.filterIntensitySlider.setValue(data.filterIntensity);
        binding.inverseYMode.setPosition(data.inverseY, false);
    }
}
