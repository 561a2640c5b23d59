package input;

/** A move of the game controller's stick. */
public class ControllerMoveEvent extends InputEvent {

    public final float dx;
    public final float dy;

    public ControllerMoveEvent(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public EventType getType() {
        return EventType.GameControllerMoveEvent;
    }
}
