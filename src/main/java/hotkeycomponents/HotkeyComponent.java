package hotkeycomponents;

import hotkeys.Hotkey;

/** A component that is bound to a hotkey; acceptsHotkey is false for types that take none. */
public interface HotkeyComponent {

    Hotkey getHotkey();

    boolean acceptsHotkey();

    void setHotkey(Hotkey hotkey);
}
