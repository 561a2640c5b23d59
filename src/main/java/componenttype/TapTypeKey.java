package componenttype;

/** The type identifier of the pubg plug-in's tap components, as saved in a keymap. */
public class TapTypeKey {

    public static String getKey() {
        return "com.pelnotro.pubgext:tap";
    }
}
