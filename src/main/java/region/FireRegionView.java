package region;

import android.content.Context;

import component.FeatureFlags;

/** A fire region of the recoil-control map. */
public class FireRegionView extends FeatureFlags {

    public FireRegionView(Context context) {
        super(context);
        setColor(0xFFC62828);
    }
}
