package componenttype;

/** The type identifier of the pubg plug-in's pad components, as saved in a keymap. */
public class PadTypeKey {

    public static String getKey() {
        return "com.pelnotro.pubgext:pad";
    }
}
