package componenttype;

/** The type identifier of the pubg plug-in's scroll components, as saved in a keymap. */
public class ScrollTypeKey {

    public static String getKey() {
        return "com.pelnotro.pubgext:scroll";
    }
}
