package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;

import settingsview.ComponentSettingsView;

/** The root of basic_settings_view_sc: its switch and slider rows, as the binding finds them. */
public class BasicSettingsViewSC extends ComponentSettingsView {

    public BasicSettingsViewSC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
