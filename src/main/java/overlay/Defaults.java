package overlay;

import android.content.Context;

import window.WindowHost;

import windowing.WindowHosts;

/**
 * The app-wide window host, under each name its callers read it by. MainService sets it up with
 * init before anything adds a window.
 */
public class Defaults extends WindowHost {

    public static Defaults instance;
    public static Defaults windowHost;
    public static Defaults windowManager;
    public static Defaults overlayManager;

    public Defaults(Context context) {
        super(context);
    }

    public static void init(Context context) {
        instance = new Defaults(context);
        windowHost = instance;
        windowManager = instance;
        overlayManager = instance;
        WindowHosts.main = instance;
    }
}
