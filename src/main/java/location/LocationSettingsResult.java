/*
 * Parcelable result that pairs a Status with LocationSettingsStates. k() returns the status for
 * the y3.v_2 interface, and writeToParcel stores fields 1 and 2 for LocationSettingsResultCreator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * A status together with the location settings states.
 */
public final class LocationSettingsResult extends E3.a_2 implements y3.v_2 {
	public static final Parcelable.Creator<LocationSettingsResult> CREATOR =
			new LocationSettingsResultCreator(0);
	public final Status status;
	/**
	 * Used for storing location settings related states
	 */
	public final LocationSettingsStates locationSettingsStates;

	public LocationSettingsResult(Status status, LocationSettingsStates locationSettingsStates) {
		super(0);
		this.status = status;
		this.locationSettingsStates = locationSettingsStates;
	}

	/**
	 * Returns the status.
	 */
	@Override
	public Status k() {
		return status;
	}

	/**
	 * Returns the location settings related states.
	 */
	public LocationSettingsStates getLocationSettingsStates() {
		return locationSettingsStates;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int out = E3.c_2.f0(dest, 20293);
		// The flags argument is passed on to both nested parcelables, and the field numbers must
		// match the creator's cases.
		E3.c_2.S(dest, 1, status, flags, false);
		E3.c_2.S(dest, 2, locationSettingsStates, flags, false);
		E3.c_2.g0(dest, out);
	}
}
