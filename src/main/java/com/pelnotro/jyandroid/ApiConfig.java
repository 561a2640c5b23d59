package com.pelnotro.jyandroid;

import android.content.Context;

/**
 * Where the app's server is: the system property {@link #BASE_URL_PROPERTY}, else the preference
 * {@link #PREF_BASE_URL} in the file {@link #PREFS}. The value has no trailing slash; the code
 * appends each endpoint's path to it.
 */
public class ApiConfig {
    public static final String BASE_URL_PROPERTY = "jyandroid.baseUrl";
    public static final String PREFS = "api_config";
    public static final String PREF_BASE_URL = "base_url";

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_BASE_URL, "");
        }
        return url;
    }
}
