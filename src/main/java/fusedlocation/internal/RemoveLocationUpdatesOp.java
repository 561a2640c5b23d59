/*
 * Queued operation that removes the location updates of one LocationCallback.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import location.LocationCallback;

public final class RemoveLocationUpdatesOp extends StatusResultOperation {
    public final LocationCallback request;

    public RemoveLocationUpdatesOp(LocationOperationHost host, GoogleApiClient client, LocationCallback callback) {
        super(client, 0);
        this.request = callback;
    }

    /**
     * Calls LocationClient.removeLocationCallback with the stored callback passed through
     * ListenerHolders.createListenerKey along with the LocationCallback simple name. The outcome
     * comes back through a ResultHolder around this operation.
     */
    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).removeLocationCallback(com.google.android.gms.common.api.internal.ListenerHolders.createListenerKey(this.request, LocationCallback.class.getSimpleName()), new ResultHolder(this));
    }
}
