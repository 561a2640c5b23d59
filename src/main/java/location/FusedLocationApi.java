/*
 * Activity updates at an interval, delivered to a PendingIntent (FusedLocationApiImpl).
 */
package location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationApi {
	PendingResult<Status> requestUpdates(GoogleApiClient client, long intervalMillis, PendingIntent pendingIntent);

	PendingResult<Status> removeUpdates(GoogleApiClient client, PendingIntent pendingIntent);
}
