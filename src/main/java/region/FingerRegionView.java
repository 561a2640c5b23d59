package region;

import android.content.Context;

import component.RegionView;

/** A finger region of the recoil-control map: a touch that starts here is the firing finger. */
public class FingerRegionView extends RegionView {

    public FingerRegionView(Context context) {
        super(context);
        setColor(0xFF2E7D32);
    }
}
