package componentdata;

/** The saved data of the pubg plug-in's pad components: the point it touches and how its key triggers it. */
public class ComponentPadData extends ComponentData {

    /** The order of the settings view's segments. */
    public enum TriggerMode {
        CLICK,
        HOLD
    }

    public int x;
    public int y;
    public TriggerMode triggerMode = TriggerMode.CLICK;
}
