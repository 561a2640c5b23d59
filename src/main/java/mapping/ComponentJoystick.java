package mapping;

import position.ComponentPosition;

/** A joystick component's action: the joystick held at its centre while the key is down. */
public class ComponentJoystick extends ComponentPosition {
}
