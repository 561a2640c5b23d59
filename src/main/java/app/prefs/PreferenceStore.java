/*
 * Static helpers read and write one private SharedPreferences file, named by the shared static
 * preferencesName. Every save or remove opens a fresh editor, makes a single change and commits it
 * with apply. The change is visible to later reads at once and reaches disk asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

// 配置存储模块
public class PreferenceStore {
    /**
     * Shared by every call. Changing it sends all later reads and writes to a different file, and
     * values already saved stay in the old file.
     */
    public static String preferencesName = "ji_bluetooth_ota_preferences";

    public static String getPreferencesName() {
        return preferencesName;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveStringSet(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Writes the static field, so the new name affects every caller, not just this instance.
     */
    public void setPreferencesName(String name) {
        preferencesName = name;
    }
}
