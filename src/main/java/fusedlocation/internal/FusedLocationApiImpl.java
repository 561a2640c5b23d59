/*
 * Turns location-update calls into queued operations. Each method wraps its arguments in an
 * operation object and hands it to client.enqueue, which returns the PendingCall that later
 * carries the Status.
 */
package fusedlocation.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.PendingCall;
import location.FusedLocationApi;

public final class FusedLocationApiImpl implements FusedLocationApi {
    public FusedLocationApiImpl() {}

    @Override
    public final PendingCall<Status> requestUpdates(ApiClient client, long intervalMillis, PendingIntent pendingIntent) {
        // The interval and PendingIntent go unchanged into RequestUpdatesByTimeOp, which holds
        // them until the client runs it.
        return client.enqueue(new RequestUpdatesByTimeOp(this, client, intervalMillis, pendingIntent));
    }

    @Override
    public final PendingCall<Status> removeUpdates(ApiClient client, PendingIntent pendingIntent) {
        return client.enqueue(new RemoveUpdatesOp(this, client, pendingIntent));
    }

    // The int argument is not used.
    public FusedLocationApiImpl(int i) {}
}
