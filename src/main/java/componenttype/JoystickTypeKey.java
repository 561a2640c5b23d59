package componenttype;

/** The type identifier of the pubg plug-in's joystick components, as saved in a keymap. */
public class JoystickTypeKey {

    public static String getKey() {
        return "com.pelnotro.pubgext:joystick";
    }
}
