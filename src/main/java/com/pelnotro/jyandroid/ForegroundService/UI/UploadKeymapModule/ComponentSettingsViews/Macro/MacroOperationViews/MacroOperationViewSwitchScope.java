package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationViews;

import android.content.Context;
import android.util.AttributeSet;

import macro.MacroOperationView;

/** The root of macro_operation_view_switch_scope, an operation row that MacroOperationViewSwitchScopeBinding binds. */
public class MacroOperationViewSwitchScope extends MacroOperationView {

    public MacroOperationViewSwitchScope(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
