package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.Components.ModifyBindingKeyComponent;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import app.ui.binding.BasicSettingsViewBinding;
import app.ui.binding.SliderBinding;
import editorcomponent.EditorComponent;
import editorcomponent.ResizableComponent;
import hotkeycomponents.HotkeyComponent;
import settingsview.ComponentSettingsView;

/**
 * The settings of a key-like component (root of basic_settings_view): a table with the binding-key
 * row, for components that take a hotkey, and the size row, for resizable ones.
 */
public class BasicSettingsView extends ComponentSettingsView {

    public BasicSettingsViewBinding binding;
    public ModifyBindingKeyComponent bindingKeyComponent;
    public SliderBinding sizeRow;

    public BasicSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        binding = BasicSettingsViewBinding.bind(this);
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
        sizeRow = SliderBinding.inflate(LayoutInflater.from(getContext()), binding.table, true);
        sizeRow.titleText.setText(R.string.component_size);
        sizeRow.unitText.setText(R.string.pixel_unit);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        sizeRow.slider.setValueRange(new Range<Integer>(20, 600));
        sizeRow.slider.setOnValueChangeListener(new FilledSliderWithButtons.OnValueChangeListener() {
            @Override
            public float onValueChange(FilledSliderWithButtons slider, float value) {
                if (!(getComponent() instanceof ResizableComponent)) return 0;
                ((ResizableComponent) getComponent()).setSize((int) value);
                sizeRow.valueText.setText(String.valueOf((int) value));
                return value;
            }
        });
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        boolean takesHotkey = component instanceof HotkeyComponent && ((HotkeyComponent) component).acceptsHotkey();
        bindingKeyComponent.setVisibility(takesHotkey ? View.VISIBLE : View.GONE);
        boolean resizable = component instanceof ResizableComponent && ((ResizableComponent) component).isResizable();
        sizeRow.rootLayout.setVisibility(resizable ? View.VISIBLE : View.GONE);
        if (resizable) {
            int size = ((ResizableComponent) component).getSize();
            sizeRow.slider.setValue(size);
            sizeRow.valueText.setText(String.valueOf(size));
        }
    }
}
