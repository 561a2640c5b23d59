/*
 * Rebuilds a LocationRequestInternal from a parcel, reading two ints as fields 1 and 2 and two
 * longs as fields 3 and 4.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestInternalCreator implements Parcelable.Creator {

	public LocationRequestInternalCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		// Defaults for absent fields are 1 for both ints and -1 for both longs, so an empty record
		// yields LocationRequestInternal(1, 1, -1, -1).
		int requestNotifyIntentCode = 1;
		int expirationCount = 1;
		long interval = -1;
		long expiration = -1;
		while (in.dataPosition() < end) {
			int header = in.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				requestNotifyIntentCode = SafeParcelReader.readInt(in, header);
				break;
			case '\002':
				expirationCount = SafeParcelReader.readInt(in, header);
				break;
			case '\003':
				interval = SafeParcelReader.readLong(in, header);
				break;
			case '\004':
				expiration = SafeParcelReader.readLong(in, header);
				break;
			default:
				// Unknown tags are skipped through skipUnknownField.
				SafeParcelReader.skipUnknownField(in, header);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);
		return new LocationRequestInternal(requestNotifyIntentCode, expirationCount, interval,
				expiration);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationRequestInternal[size];
	}
}
