/*
 * The fused location provider (LocationServices.FUSED_LOCATION_API).
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

public interface FusedLocationProviderApi {
	Location getLastLocation(GoogleApiClient client);

	PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

	PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback);

	PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);

	PendingResult<Status> flushLocations(GoogleApiClient client);

	PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode);

	PendingResult<Status> setMockLocation(GoogleApiClient client, Location mockLocation);
}
