package input;

/**
 * A key or button going down or up. Key codes are USB HID usage ids (4 = a); the mouse buttons and
 * wheel steps use the app's own codes from 65527 up.
 */
public class KeyInputEvent extends InputEvent {

    public enum KeyEventSource {
        KEYBOARD,
        MOUSE,
        GAME_CONTROLLER
    }

    public final KeyEventSource source;
    public final int keyCode;
    public final boolean isDown;

    public KeyInputEvent(KeyEventSource source, int keyCode, boolean down) {
        this.source = source;
        this.keyCode = keyCode;
        this.isDown = down;
    }

    @Override
    public EventType getType() {
        return EventType.KeyEvent;
    }
}
