package componentdata;

/**
 * The saved data ("data") of the pubg plug-in's tap and key components: the key that a key
 * component presses, and when a tap component is in use.
 */
public class ComponentTapData extends ComponentData {

    /** The order of the settings view's segments. */
    public enum EnableType {
        ALWAYS,
        SCOPED,
        UNSCOPED
    }

    public int keyCode = -1;
    public EnableType enableType = EnableType.ALWAYS;
}
