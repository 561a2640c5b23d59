package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelnotro.jyandroid.ForegroundService.UI.BasicSettingsView;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.util.AppUtil;

import keymapcomponents.MacroComponent;
import overlay.Defaults;
import zenvivio.ZenviVio;

/**
 * The settings of a macro component (root of macro_settings_view): those of a key, and a button
 * that opens the macro's operation editor in its own window over the left of the screen. The
 * operation editor closes with these settings.
 */
public class MacroSettingsView extends BasicSettingsView {

    public View editMacroButton;
    public MacroOperationEditor operationEditor;

    public MacroSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        editMacroButton = findViewById(R.id.edit_macro_button);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        editMacroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOperationEditor();
            }
        });
    }

    public void openOperationEditor() {
        if (operationEditor != null) {
            return;
        }
        operationEditor = (MacroOperationEditor) LayoutInflater.from(getContext())
                .inflate(R.layout.macro_operation_editor, null, false);
        operationEditor.setZenviVio((ZenviVio) mapEditor);
        operationEditor.setComponent((MacroComponent) getComponent());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (0.6f * AppUtil.Screen.getScreenSize().getWidth());
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        Defaults.overlayManager.addView(operationEditor, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (operationEditor != null) {
            operationEditor.restoreKeymap();
            if (operationEditor.isAttachedToWindow()) {
                Defaults.overlayManager.removeView(operationEditor);
            }
            operationEditor = null;
        }
    }
}
