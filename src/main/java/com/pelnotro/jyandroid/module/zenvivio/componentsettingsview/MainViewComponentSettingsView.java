package com.pelnotro.jyandroid.module.zenvivio.componentsettingsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import java.util.Arrays;
import java.util.List;

import app.ui.binding.KeymapComponentSettingsBinding;
import editorcomponent.EditorComponent;
import keymapcomponents.MainViewComponent;
import settingsview.ComponentSettingsView;
import widget.SelectableButton;

/**
 * The settings of the view (camera) component (root of keymap_component_settings): its twelve
 * sliders, four switches and two segment groups, in the binding's order, each written into the
 * same place of the component's MainViewComponent.Data as it changes.
 */
public class MainViewComponentSettingsView extends ComponentSettingsView {

    public KeymapComponentSettingsBinding binding;
    public List<FilledSliderWithButtons> sliders;
    public List<Switch> switches;
    public List<SegmentedButtonGroup> groups;

    public MainViewComponentSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        binding = KeymapComponentSettingsBinding.bind(this);
        sliders = Arrays.asList(binding.sliderFirst, binding.sliderSecond, binding.sliderThird,
                binding.sliderFourth, binding.sliderFifth, binding.sliderSixth, binding.sliderSeventh,
                binding.sliderEighth, binding.sliderNinth, binding.sliderTenth, binding.sliderEleventh,
                binding.sliderTwelfth);
        switches = Arrays.asList(binding.switchFirst, binding.switchSecond, binding.switchThird, binding.switchFourth);
        groups = Arrays.asList(binding.segmentedGroupFirst, binding.segmentedGroupSecond);
    }

    public MainViewComponent.Data getData() {
        return (MainViewComponent.Data) ((SelectableButton) getComponent()).dataModel;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        for (FilledSliderWithButtons slider : sliders) {
            slider.setOnValueChangeListener(new FilledSliderWithButtons.OnValueChangeListener() {
                @Override
                public float onValueChange(FilledSliderWithButtons slider, float value) {
                    if (getComponent() == null) return 0;
                    getData().sliders[sliders.indexOf(slider)] = (int) value;
                    return value;
                }
            });
        }
        for (Switch toggle : switches) {
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (getComponent() == null) return;
                    getData().switches[switches.indexOf(button)] = checked;
                }
            });
        }
        for (final SegmentedButtonGroup group : groups) {
            group.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
                @Override
                public void onPositionChanged(int position) {
                    if (getComponent() == null) return;
                    getData().modes[groups.indexOf(group)] = position;
                }
            });
        }
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        MainViewComponent.Data data = getData();
        for (int i = 0; i < sliders.size(); i++) {
            sliders.get(i).setValue(data.sliders[i]);
        }
        for (int i = 0; i < switches.size(); i++) {
            switches.get(i).setChecked(data.switches[i]);
        }
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setPosition(data.modes[i], false);
        }
    }
}
