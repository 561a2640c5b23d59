package input;

/** A relative mouse move in pixels. */
public class MouseMoveInputEvent extends InputEvent {

    public final int dx;
    public final int dy;

    public MouseMoveInputEvent(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public EventType getType() {
        return EventType.MouseMoveEvent;
    }
}
