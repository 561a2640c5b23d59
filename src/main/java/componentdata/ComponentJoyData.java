package componentdata;

import android.graphics.Point;

/** The saved data of the pubg plug-in's joystick components: the joystick's centre on the screen. */
public class ComponentJoyData extends ComponentData {

    public Point center = new Point();
}
