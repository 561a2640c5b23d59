package windowing;

import window.WindowHost;

/** The window hosts by role; main is the app-wide one (overlay.Defaults sets it). */
public final class WindowHosts {
    public static WindowHost main;
}
