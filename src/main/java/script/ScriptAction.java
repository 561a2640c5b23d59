package script;

import java.util.Map;

import componentdata.ComponentData;
import hotkeys.Hotkey;

/**
 * The saved data of the pubg plug-in's script components: the script's value. Loaded from a
 * saved component, it also holds the key the script is bound to, which its action hands to the
 * recoil control.
 */
public class ScriptAction extends ComponentData {

    public int value;
    public transient double keyCode = -1;

    @SuppressWarnings("unchecked")
    @Override
    public void load(Map<String, Object> args) {
        super.load(args);
        keyCode = Hotkey.fromMap((Map<String, Object>) args.get("hotkey")).keyCode;
    }

    public double getKeyCode() {
        return keyCode;
    }
}
