package hotkeys;

import java.util.HashMap;
import java.util.Map;

/**
 * The key that a component is bound to: a key code, or a combo of a held key (keyCode) and a key
 * pressed with it (modifier). -1 means none.
 */
public class Hotkey {

    public final int keyCode;
    public final int modifier;

    public Hotkey(int keyCode, int modifier) {
        this.keyCode = keyCode;
        this.modifier = modifier;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getModifier() {
        return modifier;
    }

    public boolean isEmpty() {
        return keyCode == -1;
    }

    public boolean isCombo() {
        return keyCode != -1 && modifier != -1;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("keyCode", keyCode);
        map.put("modifier", modifier);
        return map;
    }

    /** Reads a map written by toMap (numbers may come back as doubles); null gives no key. */
    public static Hotkey fromMap(Map<String, Object> map) {
        if (map == null) {
            return new Hotkey(-1, -1);
        }
        return new Hotkey(((Number) map.get("keyCode")).intValue(), ((Number) map.get("modifier")).intValue());
    }

    /** A short label: letters and digits by name, other keys by their code. */
    public static String keyName(int code) {
        if (code >= 4 && code <= 29) {
            return String.valueOf((char) ('A' + code - 4));
        } else if (code >= 30 && code <= 38) {
            return String.valueOf((char) ('1' + code - 30));
        } else if (code == 39) {
            return "0";
        }
        return "#" + code;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "";
        }
        return isCombo() ? keyName(keyCode) + "+" + keyName(modifier) : keyName(keyCode);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Hotkey && ((Hotkey) o).keyCode == keyCode && ((Hotkey) o).modifier == modifier;
    }

    @Override
    public int hashCode() {
        return keyCode * 31 + modifier;
    }
}
