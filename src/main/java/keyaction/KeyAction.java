package keyaction;

/**
 * What a bound key does in the key mapper: told when its key goes down, moves (an analog value)
 * and goes up. KeyInputManager presses with the layer the key was found in and releases with the
 * key alone; these reach the actions' own onKeyDown(keyCode) and onKeyUp(keyCode, value).
 */
public interface KeyAction {

    void onKeyDown(int keyCode);

    default void onKeyMove(int keyCode, int value) {
    }

    void onKeyUp(int keyCode, int value);

    default void onKeyDown(int layer, int keyCode) {
        onKeyDown(keyCode);
    }

    default void onKeyUp(int keyCode) {
        onKeyUp(keyCode, 0);
    }
}
