package componentdata;

import java.util.ArrayList;
import java.util.List;

/** The saved data of a crazy-tap component: the weapon types it works for. */
public class ComponentCrosshairData {

    public List<Number> weapons = new ArrayList<>();

    public List<Number> getWeapons() {
        return weapons;
    }

    public void setWeapons(List<Number> weapons) {
        this.weapons = weapons;
    }
}
