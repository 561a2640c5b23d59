package com.pelnotro.jyandroid.MainApp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The settings page, the root of layout settings_page; its sections are laid out in a column. */
public class SettingsPageView extends LinearLayout {

    public SettingsPageView(@NonNull Context context) {
        super(context);
    }

    public SettingsPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
