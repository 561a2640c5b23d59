package com.pelnotro.jyandroid.ForegroundService.UI.UserSettingsModule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The user-settings page, the root of layout user_settings_view, holding its navigation bar. */
public class UserSettingsView extends FrameLayout {

    public UserSettingsView(@NonNull Context context) {
        super(context);
    }

    public UserSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
