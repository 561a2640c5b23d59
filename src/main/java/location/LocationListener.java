/*
 * Single-method listener that receives each new Location.
 */
package location;

import android.location.Location;

public interface LocationListener {
	/**
	 * Called when the location has changed.
	 */
	void onLocationChanged(Location location);
}
