package com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;

import app.ui.binding.TriggerRecoilControlMacroEditorViewBinding;
import macro.MacroOperationView;
import operations.TriggerRecoilControlOperation;

/** The row of a trigger-recoil-control operation: start (first segment) or stop (second). */
public class TriggerRecoilControlMacroEditorView extends MacroOperationView {

    public TriggerRecoilControlMacroEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TriggerRecoilControlMacroEditorView create(MacroOperationEditor host, final TriggerRecoilControlOperation operation) {
        TriggerRecoilControlMacroEditorViewBinding binding = TriggerRecoilControlMacroEditorViewBinding.inflate(LayoutInflater.from(host.getContext()));
        binding.rootView.host = host;
        binding.buttonGroup.setPosition(operation.enabled ? 0 : 1, false);
        binding.buttonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                operation.enabled = position == 0;
            }
        });
        return binding.rootView;
    }
}
