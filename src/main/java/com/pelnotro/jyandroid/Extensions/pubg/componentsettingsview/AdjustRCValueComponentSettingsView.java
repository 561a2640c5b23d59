/*
 * Settings panel that ties a ScriptTypeKey component to a slider and a binding key. initViews
 * finds the slider, help button and binding-key widget. setupListeners wires the help dialog.
 * bindComponent loads the component's integer value into the slider and writes every later slider
 * change back to it. bindComponent reads the view fields, so it depends on initViews having run.
 */
package com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelnotro.jyandroid.base.Components.ModifyBindingKeyComponent;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import editorcomponent.EditorComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import scripttype.ScriptTypeKey;

public class AdjustRCValueComponentSettingsView extends settingsview.ComponentSettingsView {

    public FilledSliderWithButtons valueSlider;
    public View helpButton;
    public ModifyBindingKeyComponent bindingKeyComponent;

    public AdjustRCValueComponentSettingsView(@NonNull Context context) {
        super(context);
    }

    public AdjustRCValueComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustRCValueComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdjustRCValueComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);

        valueSlider = findViewById(ResourceIds.ViewIds.valueSlider);
        helpButton = findViewById(ResourceIds.ViewIds.helpButton);
        // The label and change-key button come from the embedded binding-key widget and are handed
        // to the base class through these setters.
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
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
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        // super runs before both guards, so the base class records the component even when the
        // views are not ready. The guards only keep this class from touching null view fields.
        if (component == null) return;
        if (!areViewsInitialized()) return;
        // The cast assumes the bound component is a ScriptTypeKey; any other Component type throws
        // ClassCastException here.
        ScriptTypeKey scriptType = (ScriptTypeKey) component;
        valueSlider.setValue(scriptType.getValue());
        // The slider is loaded before this listener is attached. The listener keeps this call's
        // component and truncates the float, so 12.7 stores 12 while the unchanged float is
        // returned.
        valueSlider.setOnValueChangeListener(new FilledSliderWithButtons.OnValueChangeListener() {
            @Override
            public float onValueChange(FilledSliderWithButtons slider, float value) {
                scriptType.setValue((int) value);
                return value;
            }
        });
    }
}
