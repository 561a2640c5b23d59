package componenttype;

/** The type identifier of the pubg plug-in's crosshair components, as saved in a keymap. */
public class CrosshairTypeKey {

    public static String getKey() {
        return "com.pelnotro.pubgext:crosshair";
    }
}
