/*
 * The app's persisted settings, on SharedPreferences. Each getter falls back to a default until
 * something saves the value.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig;

import mode.WorkMode;

public class AppSettings {

    /** How overlay windows are added: as given, through WindowParamsAdjuster, or FLAG_SECURE. */
    public enum WindowMode {
        NORMAL,
        ADJUSTED,
        SECURE
    }

    public static final String PREFS_NAME = "app_settings";

    private static AppSettings instance;

    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(App.getContext());
        }
        return instance;
    }

    public WindowMode getWindowMode() {
        return WindowMode.valueOf(preferences.getString("window_mode", WindowMode.NORMAL.name()));
    }

    public WorkMode getWorkMode() {
        return WorkMode.valueOf(preferences.getString("work_mode", WorkMode.WangzuoMode.name()));
    }

    public float getBallAlpha() {
        return preferences.getFloat("ball_alpha", 1f);
    }

    public int getCurrentLayer() {
        return preferences.getInt("current_layer", 0);
    }

    public boolean isOverlayVisible() {
        return preferences.getBoolean("overlay_visible", true);
    }

    public void setOverlayVisible(boolean visible) {
        preferences.edit().putBoolean("overlay_visible", visible).apply();
    }

    public PointerConfig.PointerSource getPointerSource() {
        return PointerConfig.PointerSource.valueOf(
                preferences.getString("pointer_source", PointerConfig.PointerSource.Default.name()));
    }

    public void setPointerSource(PointerConfig.PointerSource source) {
        preferences.edit().putString("pointer_source", source.name()).apply();
    }
}
