package componentdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved data of a crosshair component (the offset of its touch from the frame's centre and
 * the mouse buttons it takes, as ComponentKinds.ButtonKind ordinals) and of a crazy-tap
 * component (the weapon types it works for, its tap duration and interval in ms).
 */
public class ComponentCrosshairData extends ComponentData {

    public List<Number> weapons = new ArrayList<>();
    public float offsetX;
    public float offsetY;
    public List<Number> buttonIds = new ArrayList<>();
    public int clickDuration = 50;
    public int clickInterval = 50;

    public List<Number> getWeapons() {
        return weapons;
    }

    public void setWeapons(List<Number> weapons) {
        this.weapons = weapons;
    }
}
