package input;

/** A mouse wheel step; a negative delta scrolls down. */
public class ScrollInputEvent extends InputEvent {

    public final int delta;

    public ScrollInputEvent(int delta) {
        this.delta = delta;
    }

    @Override
    public EventType getType() {
        return EventType.ScrollEvent;
    }
}
