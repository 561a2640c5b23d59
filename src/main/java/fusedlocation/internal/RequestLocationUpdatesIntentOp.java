/*
 * Queued operation that adds geofences with a stored GeofenceRequest and PendingIntent, and
 * receives the outcome itself as the callback.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import api.ApiClient;
import api.ApiDefinition;
import location.GeofenceRequest;

public final class RequestLocationUpdatesIntentOp extends StatusOperation {
    public final PendingIntent pendingIntent;
    public final GeofenceRequest request;

    public RequestLocationUpdatesIntentOp(GeofencingApiImpl api, ApiClient client, GeofenceRequest request, PendingIntent pendingIntent) {
        super(client, 0);
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Runs once the client is bound. It casts to LocationClient, so a bound client of another type
     * throws ClassCastException, and it passes this operation as the callback.
     */
    @Override
    public final void execute(ApiDefinition.BoundClient client) throws RemoteException {
        ((LocationClient) client).addGeofences(this.request, this.pendingIntent, this);
    }
}
