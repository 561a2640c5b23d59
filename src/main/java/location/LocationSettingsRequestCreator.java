/*
 * Reads a LocationSettingsRequest back from a parcel, matching the field numbers used by
 * LocationSettingsRequest.writeToParcel: 1 for the request list, 2 and 3 for the flags, 5 for the
 * attribution.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {

	public LocationSettingsRequestCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Fields absent from the parcel keep these defaults, so the list and attribution may be
		// null and both flags false.
		ArrayList<LocationRequest> locationRequests = null;
		boolean alwaysShow = false;
		boolean needBle = false;
		StringTriple attribution = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				locationRequests = SafeParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
				break;
			case '\002':
				alwaysShow = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\003':
				needBle = SafeParcelReader.readBoolean(parcel, header);
				break;
			case '\005':
				// The attribution is rebuilt through StringTriple.CREATOR, so its layout must
				// match StringTriple.writeToParcel.
				attribution = SafeParcelReader.createParcelable(parcel, header, StringTriple.CREATOR);
				break;
			default:
				// Unknown tags are skipped so that records with extra fields still parse.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationSettingsRequest(locationRequests, alwaysShow, needBle, attribution);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationSettingsRequest[size];
	}
}
