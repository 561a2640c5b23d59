/*
 * The on-screen mouse pointer: which image it shows (the default one, or the image the user
 * picked, saved as a PNG at getFilePath()) and whether it is hidden (the keymap editor hides it in
 * WangzuoMode). The source starts from the saved setting. Nothing in this build shows a pointer
 * overlay, so the pointer starts hidden.
 */
package com.pelnotro.jyandroid.ForegroundService.UI;

import com.pelnotro.jyandroid.App;

import settings.AppSettings;

import java.io.File;

public class PointerConfig {

    public enum PointerSource {
        Default,
        UserUpload
    }

    private static PointerConfig instance;

    public PointerSource source;
    public boolean hidden = true;

    public PointerConfig() {
        source = AppSettings.getInstance().getPointerSource();
    }

    public static synchronized PointerConfig getInstance() {
        if (instance == null) {
            instance = new PointerConfig();
        }
        return instance;
    }

    /** The user's pointer image. */
    public static String getFilePath() {
        return new File(App.getPrivateFilesDir(), "pointer/pointer.png").getAbsolutePath();
    }

    public void setSource(PointerSource source) {
        this.source = source;
    }

    public void hide() {
        hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }
}
