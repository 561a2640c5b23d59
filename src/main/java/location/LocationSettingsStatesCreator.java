/*
 * Rebuilds a LocationSettingsStates from a parcel, where tags 1 to 6 follow the same order as the
 * constructor arguments and the fields written by writeToParcel.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {

	public LocationSettingsStatesCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Each flag missing from the parcel defaults to false, so an empty record reads as nothing
		// present and nothing usable.
		boolean gpsUsable = false;
		boolean networkLocationUsable = false;
		boolean gpsPresent = false;
		boolean networkLocationPresent = false;
		boolean bleUsable = false;
		boolean blePresent = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				gpsUsable = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\002':
				networkLocationUsable = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\003':
				gpsPresent = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\004':
				networkLocationPresent = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\005':
				bleUsable = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\006':
				blePresent = SafeParcelReader.readBoolean(parcel, header);
				break;
			default:
				// This default case has no break, but it is the last case, so nothing falls
				// through.
				SafeParcelReader.skipUnknownField(parcel, header);
			}

		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Arguments must stay in constructor order: gpsUsable, networkLocationUsable, gpsPresent,
		// networkLocationPresent, bleUsable, blePresent.
		return new LocationSettingsStates(gpsUsable, networkLocationUsable,
				gpsPresent, networkLocationPresent, bleUsable, blePresent);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationSettingsStates[size];
	}
}
