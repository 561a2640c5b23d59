/*
 * Side button for the macro editor. It inflates its own layout into itself and exposes the label
 * TextView, so callers can set the button's text.
 */
package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ResourceIds;

import widgets.BaseSideButton;

public class MacroSideButton extends BaseSideButton
{
    public final void init(Context context)
    {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.macro_side_button, this);

        label = findViewById(ResourceIds.ViewIds.macro_side_button_label);
    }

    public MacroSideButton(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        // This is the only constructor, so the button is built from XML; init runs after the
        // superclass is set up.
        super(context, attrs, 0, 0, 0);
        init(context);
    }

    public TextView label;
}
