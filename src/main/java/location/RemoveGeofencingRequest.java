/*
 * Which geofences to remove: those with the given request ids, or all that were added with a
 * PendingIntent. Fields 1 to 3 are read back by RemoveGeofencingRequestCreator.
 */
package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class RemoveGeofencingRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<RemoveGeofencingRequest> CREATOR =
			new RemoveGeofencingRequestCreator();
	public final List<String> requestIds;
	public final PendingIntent pendingIntent;
	public final String clientId;

	public RemoveGeofencingRequest(List<String> requestIds, PendingIntent pendingIntent, String clientId) {
		this.requestIds = requestIds;
		this.pendingIntent = pendingIntent;
		this.clientId = clientId;
	}

	public static RemoveGeofencingRequest forRequestIds(List<String> requestIds) {
		return new RemoveGeofencingRequest(requestIds, null, "");
	}

	public static RemoveGeofencingRequest forIntent(PendingIntent pendingIntent) {
		return new RemoveGeofencingRequest(null, pendingIntent, "");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int out = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeStringList(dest, 1, requestIds, false);
		SafeParcelWriter.writeParcelable(dest, 2, pendingIntent, flags, false);
		SafeParcelWriter.writeString(dest, 3, clientId, false);
		SafeParcelWriter.finishObjectHeader(dest, out);
	}
}
