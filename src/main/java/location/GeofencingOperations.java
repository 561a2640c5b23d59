/*
 * Adding and removing geofences (LocationServices.GEOFENCING_API).
 */
package location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;

import java.util.List;

public interface GeofencingOperations {
	@Deprecated
	PendingResult<Status> addGeofenceList(GoogleApiClient client, List<Geofence> geofences, PendingIntent pendingIntent);

	PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent);

	PendingResult<Status> removeGeofencesByIds(GoogleApiClient client, List<String> requestIds);

	PendingResult<Status> removeGeofencesByIntent(GoogleApiClient client, PendingIntent pendingIntent);
}
