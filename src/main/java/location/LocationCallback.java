/*
 * Abstract callback whose two hooks do nothing by default, so a subclass overrides only the
 * notifications it needs.
 */
package location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback {
	public LocationCallback() {
	}

	/**
	 * Called when location information is available.
	 */
	public void onLocationResult(LocationResult locationResult) {
	}

	/**
	 * Called when the availability of location information has changed.
	 */
	public void onLocationAvailability(LocationAvailability locationAvailability) {
	}
}
