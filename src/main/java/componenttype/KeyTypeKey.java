package componenttype;

/** The type identifier of the pubg plug-in's key components, as saved in a keymap. */
public class KeyTypeKey {

    public static String getKey() {
        return "com.pelnotro.pubgext:key";
    }
}
