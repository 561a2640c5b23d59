package region;

import android.content.Context;

import component.RegionView;

/** A fire region of the recoil-control map. */
public class FireRegionView extends RegionView {

    public FireRegionView(Context context) {
        super(context);
        setColor(0xFFC62828);
    }
}
