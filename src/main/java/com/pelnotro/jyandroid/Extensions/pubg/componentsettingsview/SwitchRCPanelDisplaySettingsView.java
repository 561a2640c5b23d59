/*
 * Settings panel for switching the RC panel display, and its only setting is the binding key.
 * initViews calls the base initialisation and then passes the embedded ModifyBindingKeyComponent's
 * label and change-key button to the base class. It adds no listeners or component binding of its
 * own.
 */
package com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview;

import keybinding.KeyBindingManager;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnotro.jyandroid.base.Components.ModifyBindingKeyComponent;
import com.pelnotro.jyandroid.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Settings view for the switch RC panel display component
 */
public class SwitchRCPanelDisplaySettingsView extends settingsview.ComponentSettingsView {
    public ModifyBindingKeyComponent bindingKeyComponent;
    public KeyBindingManager.Listener keyBindingListener;

    public SwitchRCPanelDisplaySettingsView(@NonNull Context context) {
        super(context);
    }

    public SwitchRCPanelDisplaySettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchRCPanelDisplaySettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchRCPanelDisplaySettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        // findViewById returns null if the layout lacks this id, and the next line would then
        // throw NullPointerException.
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
    }
}
