package componentinfo;

import hotkeys.Hotkey;

import java.util.Map;

/** The key a saved component is bound to (its "hotkey" entry; none when missing). */
public class ComponentInfo {

    public Hotkey keys;

    @SuppressWarnings("unchecked")
    public void load(Map<String, Object> map) {
        keys = Hotkey.fromMap((Map<String, Object>) map.get("hotkey"));
    }
}
