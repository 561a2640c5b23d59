package input;

/** The kinds of device input event that InputInjector hands to its handlers. */
public enum EventType {
    KeyEvent,
    MouseMoveEvent,
    ScrollEvent,
    GameControllerButtonEvent,
    GameControllerMoveEvent,
    TouchEvent
}
