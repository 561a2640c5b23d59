/*
 * Front end for geofencing. Adds go through RequestLocationUpdatesIntentOp and removals through
 * RemoveGeofencesOp, each queued with client.enqueue so the work runs once the client is bound.
 * Removal by ids and removal by PendingIntent each build a RemoveGeofencingRequest and share
 * enqueueRemoveGeofences, so the returned PendingCall behaves the same either way.
 */
package fusedlocation.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.PendingCall;
import location.GeofenceEntry;
import location.GeofenceRequest;
import location.GeofencingOperations;
import location.RemoveGeofencingRequest;

import java.util.List;

public final class GeofencingApiImpl implements GeofencingOperations {
    public GeofencingApiImpl() {}

    @Override
    @Deprecated
    public final PendingCall<Status> addGeofenceList(ApiClient client, List<GeofenceEntry> geofences, PendingIntent pendingIntent) {
        // The plain-list form is turned into a GeofenceRequest here, so both add methods queue the
        // same operation type with the same request shape. This form always uses an initial
        // trigger of 5.
        GeofenceRequest.Builder builder = new GeofenceRequest.Builder();
        builder.addGeofences(geofences);
        builder.setInitialTrigger(5);
        return client.enqueue(new RequestLocationUpdatesIntentOp(this, client, builder.build(), pendingIntent));
    }

    @Override
    public final PendingCall<Status> addGeofences(ApiClient client, GeofenceRequest request, PendingIntent pendingIntent) {
        // The caller's request is passed on as is, with no builder step and no default trigger
        // applied.
        return client.enqueue(new RequestLocationUpdatesIntentOp(this, client, request, pendingIntent));
    }

    @Override
    public final PendingCall<Status> removeGeofencesByIds(ApiClient client, List<String> requestIds) {
        return enqueueRemoveGeofences(client, RemoveGeofencingRequest.forRequestIds(requestIds));
    }

    @Override
    public final PendingCall<Status> removeGeofencesByIntent(ApiClient client, PendingIntent pendingIntent) {
        return enqueueRemoveGeofences(client, RemoveGeofencingRequest.forIntent(pendingIntent));
    }

    /**
     * The single place where removal operations are created and queued. The returned PendingCall
     * completes with whatever Status the operation reports.
     */
    public final PendingCall<Status> enqueueRemoveGeofences(ApiClient client, RemoveGeofencingRequest request) {
        return client.enqueue(new RemoveGeofencesOp(this, client, request));
    }

    // The int argument is not used.
    public GeofencingApiImpl(int i) {}
}
