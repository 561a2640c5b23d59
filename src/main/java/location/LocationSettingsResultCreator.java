/*
 * Rebuilds a LocationSettingsResult from a parcel, reading the status as field 1 and the settings
 * states as field 2, each through its own creator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsResultCreator implements Parcelable.Creator {

	public LocationSettingsResultCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Either part stays null when its field is absent from the parcel.
		Status status = null;
		LocationSettingsStates locationSettingsStates = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
				break;
			case '\002':
				locationSettingsStates = SafeParcelReader.createParcelable(parcel, header, LocationSettingsStates.CREATOR);
				break;
			default:
				// Unknown tags are skipped so that extra fields do not break parsing.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationSettingsResult(status, locationSettingsStates);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationSettingsResult[size];
	}
}
