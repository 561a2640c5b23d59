package input;

/** One event read from the input device; handlers switch on its type and cast. */
public abstract class InputEvent {

    public abstract EventType getType();
}
