/*
 * Overlay panel for a position-editing session. It holds confirm, extra, reset and cancel buttons,
 * a title text and an icon. It has no behaviour of its own: it only resolves these views into
 * public fields, and other code attaches the listeners.
 */
package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ResourceIds;

import ui.overlay.OverlayView;

public class MacroOperationPositionEditorPanel extends OverlayView
{
    public MacroOperationPositionEditorPanel(@NonNull Context context)
    {
        super(context);
    }

    public MacroOperationPositionEditorPanel(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MacroOperationPositionEditorPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public MacroOperationPositionEditorPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public View confirmButton;
    public View extraButton;
    public View resetButton;
    public View cancelButton;
    public TextView titleText;
    public ImageView iconImage;

    @Override
    public void onFinishInflate()
    {
        // Every field below stays null until this runs, so listeners can be attached only after
        // the layout has been inflated.
        super.onFinishInflate();
        confirmButton = findViewById(ResourceIds.ViewIds.position_confirm_button);
        extraButton = findViewById(ResourceIds.ViewIds.position_extra_button);
        resetButton = findViewById(ResourceIds.ViewIds.position_reset_button);
        cancelButton = findViewById(ResourceIds.ViewIds.position_cancel_button);
        titleText = findViewById(ResourceIds.ViewIds.position_title_text);
        iconImage = findViewById(ResourceIds.ViewIds.position_icon_image);
    }
}
