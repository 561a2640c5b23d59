package keymapping;

import keyaction.KeyAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A key with several entries (a multi-entry key component): each press runs the actions of the
 * next entry in turn, and its release releases those same actions. interval and mode are the
 * component's own settings, as it saves them.
 */
public class KeyMapping implements KeyAction {

    public int interval;
    public int mode;
    public List<KeyMappingEntry> entries = new ArrayList<>();
    private int next;
    private KeyMappingEntry pressed;

    public static class KeyMappingEntry {
        public int value;
        public List<KeyAction> actions = new ArrayList<>();

        public KeyMappingEntry(int value) {
            this.value = value;
        }
    }

    public synchronized void setEntries(List<KeyMappingEntry> entries) {
        this.entries = entries;
        next = 0;
    }

    @Override
    public synchronized void onKeyDown(int layer, int keyCode) {
        if (pressed != null || entries.isEmpty()) {
            return;
        }
        pressed = entries.get(next);
        next = (next + 1) % entries.size();
        for (KeyAction action : pressed.actions) {
            action.onKeyDown(layer, keyCode);
        }
    }

    @Override
    public void onKeyDown(int keyCode) {
        onKeyDown(0, keyCode);
    }

    @Override
    public synchronized void onKeyUp(int keyCode, int value) {
        if (pressed == null) {
            return;
        }
        for (KeyAction action : pressed.actions) {
            action.onKeyUp(keyCode);
        }
        pressed = null;
    }
}
