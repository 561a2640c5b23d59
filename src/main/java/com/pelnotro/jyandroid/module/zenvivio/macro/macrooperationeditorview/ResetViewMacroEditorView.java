package com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;

import app.ui.binding.ResetViewMacroEditorBinding;
import macro.MacroOperationView;
import operations.ResetViewOperation;

/** The row of a reset-view operation: its duration on a slider. */
public class ResetViewMacroEditorView extends MacroOperationView {

    public ResetViewMacroEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ResetViewMacroEditorView create(MacroOperationEditor host, ResetViewOperation operation) {
        ResetViewMacroEditorBinding binding = ResetViewMacroEditorBinding.inflate(LayoutInflater.from(host.getContext()));
        binding.editorView.host = host;
        binding.editorView.bindDuration(operation, binding.titleText, R.string.macro_reset_view, binding.sliderView, binding.valueText);
        return binding.editorView;
    }
}
