package input;

/** What a key action does to its touch. */
public class KeyActions {

    public enum ActionType {
        PRESS,
        RELEASE
    }
}
