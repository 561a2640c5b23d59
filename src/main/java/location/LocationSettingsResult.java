/*
 * Parcelable result that pairs a Status with LocationSettingsStates. getStatus() returns the status for
 * the Result interface, and writeToParcel stores fields 1 and 2 for LocationSettingsResultCreator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A status together with the location settings states.
 */
public final class LocationSettingsResult extends AbstractSafeParcelable implements Result {
	public static final Parcelable.Creator<LocationSettingsResult> CREATOR =
			new LocationSettingsResultCreator();
	public final Status status;
	/**
	 * Used for storing location settings related states
	 */
	public final LocationSettingsStates locationSettingsStates;

	public LocationSettingsResult(Status status, LocationSettingsStates locationSettingsStates) {
		super();
		this.status = status;
		this.locationSettingsStates = locationSettingsStates;
	}

	/**
	 * Returns the status.
	 */
	@Override
	public Status getStatus() {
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
		int out = SafeParcelWriter.beginObjectHeader(dest);
		// The flags argument is passed on to both nested parcelables, and the field numbers must
		// match the creator's cases.
		SafeParcelWriter.writeParcelable(dest, 1, status, flags, false);
		SafeParcelWriter.writeParcelable(dest, 2, locationSettingsStates, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, out);
	}
}
