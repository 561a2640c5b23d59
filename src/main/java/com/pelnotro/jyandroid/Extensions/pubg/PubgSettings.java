package com.pelnotro.jyandroid.Extensions.pubg;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnotro.jyandroid.App;

/**
 * The pubg plug-in's settings that the recognition and the touch takeover read: the match
 * thresholds (percent), the scope templates' scale (-1 = as stored) and which buttons take a
 * touch over.
 */
public class PubgSettings {
    public SharedPreferences prefs;

    public PubgSettings() {
        prefs = App.getInstance().getSharedPreferences("PubgExtensionSettings", Context.MODE_PRIVATE);
    }

    public int getMatchThreshold() {
        return prefs.getInt("matchThreshold", 80);
    }

    public int getScopeThreshold() {
        return prefs.getInt("scopeThreshold", 60);
    }

    public float getScopeScale() {
        return prefs.getFloat("scopeScale", -1f);
    }

    public boolean isCrouchEnabled() {
        return prefs.getBoolean("enableCrouch", false);
    }

    public boolean isSprintEnabled() {
        return prefs.getBoolean("enableSprint", false);
    }
}
