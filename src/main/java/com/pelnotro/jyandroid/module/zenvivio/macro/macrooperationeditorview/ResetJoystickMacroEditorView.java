package com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;

import app.ui.binding.ResetJoystickMacroEditorBinding;
import macro.MacroOperationView;
import operations.ResetJoystickOperation;

/** The row of a reset-joystick operation: its duration on a slider. */
public class ResetJoystickMacroEditorView extends MacroOperationView {

    public ResetJoystickMacroEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ResetJoystickMacroEditorView create(MacroOperationEditor host, ResetJoystickOperation operation) {
        ResetJoystickMacroEditorBinding binding = ResetJoystickMacroEditorBinding.inflate(LayoutInflater.from(host.getContext()));
        binding.editorView.host = host;
        binding.editorView.bindDuration(operation, binding.titleText, R.string.macro_reset_joystick, binding.sliderView, binding.valueText);
        return binding.editorView;
    }
}
