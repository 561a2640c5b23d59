/*
 * Front end for geofencing. Adds go through AddGeofencesOp and removals through
 * RemoveGeofencesOp, each queued with client.enqueue so the work runs once the client is bound.
 * Removal by ids and removal by PendingIntent each build a RemoveGeofencingRequest and share
 * enqueueRemoveGeofences, so the returned PendingResult behaves the same either way.
 */
package fusedlocation.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingRequest;

import location.RemoveGeofencingRequest;

import java.util.List;

public final class GeofencingApiImpl implements GeofencingApi {
    public GeofencingApiImpl() {}

    @Override
    @Deprecated
    public final PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent pendingIntent) {
        // The plain-list form is turned into a GeofencingRequest here, so both add methods queue the
        // same operation type with the same request shape. This form always uses an initial
        // trigger of 5.
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.addGeofences(geofences);
        builder.setInitialTrigger(5);
        return client.enqueue(new AddGeofencesOp(client, builder.build(), pendingIntent));
    }

    @Override
    public final PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        // The caller's request is passed on as is, with no builder step and no default trigger
        // applied.
        return client.enqueue(new AddGeofencesOp(client, request, pendingIntent));
    }

    @Override
    public final PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        return enqueueRemoveGeofences(client, RemoveGeofencingRequest.forRequestIds(requestIds));
    }

    @Override
    public final PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        return enqueueRemoveGeofences(client, RemoveGeofencingRequest.forIntent(pendingIntent));
    }

    /**
     * The single place where removal operations are created and queued. The returned PendingResult
     * completes with whatever Status the operation reports.
     */
    public final PendingResult<Status> enqueueRemoveGeofences(GoogleApiClient client, RemoveGeofencingRequest request) {
        return client.enqueue(new RemoveGeofencesOp(client, request));
    }
}
