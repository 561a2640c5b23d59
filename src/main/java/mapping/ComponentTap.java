package mapping;

import position.ComponentPosition;

/** A tap component's action: the touch at the component's centre, held while its key is down. */
public class ComponentTap extends ComponentPosition {
}
