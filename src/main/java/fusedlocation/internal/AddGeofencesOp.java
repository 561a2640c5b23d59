/*
 * Queued operation that adds geofences with a stored GeofencingRequest and PendingIntent, and
 * receives the outcome itself as the callback.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofencingRequest;

public final class AddGeofencesOp extends StatusOperation {
    public final PendingIntent pendingIntent;
    public final GeofencingRequest request;

    public AddGeofencesOp(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        super(client);
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Runs once the client is bound. It casts to LocationClient, so a bound client of another type
     * throws ClassCastException, and it passes this operation as the callback.
     */
    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).addGeofences(this.request, this.pendingIntent, this);
    }
}
