package input;

/** The game controller's button state: one bit per button, set while it is held. */
public class ControllerButtonEvent extends InputEvent {

    public final int buttons;

    public ControllerButtonEvent(int buttons) {
        this.buttons = buttons;
    }

    public int getButtons() {
        return buttons;
    }

    @Override
    public EventType getType() {
        return EventType.GameControllerButtonEvent;
    }
}
