package com.pelnotro.jyandroid;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import java.io.File;

/**
 * The application: holds the process-wide context that helpers, services and plug-ins reach
 * through the statics below.
 */
public class App extends Application {

    private static App instance;
    public static Resources resources;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        resources = getResources();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The app's folder on shared storage, where user-visible data such as configs lives. */
    public static String getRootDir() {
        File dir = instance.getExternalFilesDir(null);
        return (dir != null ? dir : instance.getFilesDir()).getAbsolutePath();
    }

    public static File getPrivateFilesDir() {
        return instance.getFilesDir();
    }
}
