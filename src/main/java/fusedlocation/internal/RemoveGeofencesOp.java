/*
 * Queued operation that removes geofences using a stored RemoveGeofencingRequest.
 * GeofencingApiImpl uses this one class for removal both by request ids and by PendingIntent.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import location.RemoveGeofencingRequest;

public final class RemoveGeofencesOp extends StatusOperation {
    public final RemoveGeofencingRequest request;

    public RemoveGeofencesOp(GoogleApiClient client, RemoveGeofencingRequest request) {
        super(client);
        this.request = request;
    }

    /**
     * Hands the request to LocationClient.removeGeofences with this operation as the callback that
     * receives the outcome.
     */
    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).removeGeofences(this.request, this);
    }
}
