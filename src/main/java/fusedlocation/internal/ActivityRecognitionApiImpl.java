/*
 * Turns activity-update calls into queued operations. Each method wraps its arguments in an
 * operation object and hands it to client.enqueue, which returns the PendingResult that later
 * carries the Status.
 */
package fusedlocation.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognitionApi;

public final class ActivityRecognitionApiImpl implements ActivityRecognitionApi {
    public ActivityRecognitionApiImpl() {}

    @Override
    public final PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long intervalMillis, PendingIntent pendingIntent) {
        // The interval and PendingIntent go unchanged into RequestActivityUpdatesOp, which holds
        // them until the client runs it.
        return client.enqueue(new RequestActivityUpdatesOp(client, intervalMillis, pendingIntent));
    }

    @Override
    public final PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent pendingIntent) {
        return client.enqueue(new RemoveActivityUpdatesOp(client, pendingIntent));
    }
}
