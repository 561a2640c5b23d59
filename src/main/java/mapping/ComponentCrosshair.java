package mapping;

import com.pelnotro.jyandroid.Extensions.pubg.ComponentKinds;

import java.util.HashSet;

import position.ComponentPosition;

/**
 * A crosshair component's action: the touch at the crosshair's centre moved by its offset, held
 * while the key is down; buttons are the mouse buttons the crosshair takes.
 */
public class ComponentCrosshair extends ComponentPosition {

    public int offsetX;
    public int offsetY;
    public HashSet<ComponentKinds.ButtonKind> buttons = new HashSet<>();

    @Override
    public float touchX() {
        return center.x + offsetX;
    }

    @Override
    public float touchY() {
        return center.y + offsetY;
    }
}
