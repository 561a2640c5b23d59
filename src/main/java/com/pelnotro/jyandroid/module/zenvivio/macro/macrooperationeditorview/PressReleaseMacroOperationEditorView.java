package com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;

import app.ui.binding.PressReleaseMacroEditorBinding;
import macro.AbstractMacroOperation;
import macro.MacroOperationView;

/**
 * The row of an operation that touches a point (a tap, a press or release, a swipe): its name,
 * the point, and a button that starts the position edit. An operation without a point shows "-".
 */
public class PressReleaseMacroOperationEditorView extends MacroOperationView {

    public PressReleaseMacroEditorBinding binding;
    public AbstractMacroOperation operation;

    public PressReleaseMacroOperationEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PressReleaseMacroOperationEditorView create(final MacroOperationEditor host, AbstractMacroOperation operation, String name) {
        PressReleaseMacroEditorBinding binding = PressReleaseMacroEditorBinding.inflate(LayoutInflater.from(host.getContext()));
        PressReleaseMacroOperationEditorView view = binding.editorView;
        view.binding = binding;
        view.operation = operation;
        view.host = host;
        binding.titleText.setText(name);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.beginPositionEdit();
            }
        });
        view.refresh();
        return view;
    }

    @Override
    public void refresh() {
        Rect frame = operation.getFrame();
        binding.valueText.setText(frame == null ? "-" : "(" + frame.centerX() + ", " + frame.centerY() + ")");
        binding.actionButton.setVisibility(frame == null ? GONE : VISIBLE);
    }
}
