package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnotro.jyandroid.ForegroundService.UI.BasicSettingsView;

/**
 * The settings that the Wangzuo panel shows for the components without a type button of their
 * own (root of multifunctionalSettingsView): the binding key and the size, as BasicSettingsView.
 */
public class MultifunctionalSettingsViewWangzuo extends BasicSettingsView {

    public MultifunctionalSettingsViewWangzuo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
