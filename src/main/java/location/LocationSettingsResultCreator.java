/*
 * Rebuilds a LocationSettingsResult from a parcel, reading the status as field 1 and the settings
 * states as field 2, each through its own creator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResultCreator implements Parcelable.Creator {

	public LocationSettingsResultCreator() {
	}

	public LocationSettingsResultCreator(int i) {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = E3.b_2.i0(parcel);
		// Either part stays null when its field is absent from the parcel.
		Status status = null;
		LocationSettingsStates locationSettingsStates = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				status = E3.b_2.C(parcel, header, Status.CREATOR);
				break;
			case '\002':
				locationSettingsStates = E3.b_2.C(parcel, header, LocationSettingsStates.CREATOR);
				break;
			default:
				// Unknown tags are skipped so that extra fields do not break parsing.
				E3.b_2.h0(parcel, header);
				break;
			}
		}
		E3.b_2.N(parcel, end);
		return new LocationSettingsResult(status, locationSettingsStates);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationSettingsResult[size];
	}
}
