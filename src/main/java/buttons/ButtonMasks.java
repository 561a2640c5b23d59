package buttons;

/**
 * The key codes that the game controller's buttons press, by bit of its button state (bit 0 first):
 * the app's own codes just below the mouse's (65527 up).
 */
public class ButtonMasks {

    public static final int[] CONTROLLER_KEY_CODES = {65524, 65525, 65526};
}
