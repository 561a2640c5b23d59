package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotro.jyandroid.R;

import macro.MacroOperationView;

/**
 * One row of the operation editor (root of macro_operation_view_container): the operation's
 * number, its view, and the move-up, move-down and delete buttons.
 */
public class MacroOperationViewContainer extends LinearLayout {

    public TextView indexLabel;
    public View moveUpButton;
    public View moveDownButton;
    public View deleteButton;
    public ViewGroup operationViewFrame;

    public MacroOperationViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indexLabel = findViewById(R.id.operation_index_label);
        operationViewFrame = findViewById(R.id.operation_view_frame);
        moveUpButton = findViewById(R.id.move_up_button);
        moveDownButton = findViewById(R.id.move_down_button);
        deleteButton = findViewById(R.id.delete_operation_button);
    }

    public void setOperationView(MacroOperationView view) {
        operationViewFrame.removeAllViews();
        operationViewFrame.addView(view);
    }
}
