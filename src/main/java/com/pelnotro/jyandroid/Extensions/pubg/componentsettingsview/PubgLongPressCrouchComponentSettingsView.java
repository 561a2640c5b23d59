/*
 * Settings panel for the long press crouch component whose only setting is its binding key.
 * initViews runs the base initialisation, finds the binding-key widget and passes its label and
 * change-key button to the base class. No listeners or binding logic are added here, so both come
 * unchanged from ComponentSettingsView.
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
 * Settings view for the long press crouch component
 */
public class PubgLongPressCrouchComponentSettingsView extends settingsview.ComponentSettingsView {
    public ModifyBindingKeyComponent bindingKeyComponent;
    public KeyBindingManager.Listener keyBindingListener;

    public PubgLongPressCrouchComponentSettingsView(@NonNull Context context) {
        super(context);
    }

    public PubgLongPressCrouchComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PubgLongPressCrouchComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PubgLongPressCrouchComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        // The base initialisation runs first, before this class looks up its own widget.
        super.initViews();
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
    }
}
