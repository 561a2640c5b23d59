/*
 * Rebuilds a RemoveGeofencingRequest from a parcel: field 1 is the string list of request ids,
 * field 2 a PendingIntent and field 3 the client id.
 */
package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class RemoveGeofencingRequestCreator implements Parcelable.Creator {

	public RemoveGeofencingRequestCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// clientId defaults to an empty string, while requestIds and pendingIntent stay null when
		// their fields are absent.
		String clientId = "";
		ArrayList<String> requestIds = null;
		PendingIntent pendingIntent = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				requestIds = SafeParcelReader.createStringList(parcel, header);
				break;
			case '\002':
				pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
				break;
			case '\003':
				clientId = SafeParcelReader.createString(parcel, header);
				break;
			default:
				// This default case is last, so the missing break causes no fall-through; unknown
				// tags are skipped.
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new RemoveGeofencingRequest(requestIds, pendingIntent, clientId);
	}

	@Override
	public final Object[] newArray(int out) {
		return new RemoveGeofencingRequest[out];
	}
}
