package keybinding;

/** The binding of keys to components; settings views keep a listener of it. */
public class KeyBindingManager {

    /** Told of key bindings. */
    public interface Listener {
    }
}
