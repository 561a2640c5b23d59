package input;

/** One pointer of a touch: a physical touch read from the screen, or one that is injected. */
public class TouchEvent extends InputEvent {

    public enum TouchAction {
        down,
        move,
        up
    }

    public final TouchAction action;
    public final int pointerId;
    public final float x;
    public final float y;

    public TouchEvent(TouchAction action, int pointerId, float x, float y) {
        this.action = action;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
    }

    @Override
    public EventType getType() {
        return EventType.TouchEvent;
    }
}
