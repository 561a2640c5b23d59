/*
 * Queued operation holding one LocationUpdateCallback.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import api.ApiClient;
import api.ApiDefinition;
import location.LocationUpdateCallback;

public final class RegisterActivityUpdatesOp extends ClientOperation {
    public final LocationUpdateCallback request;

    public RegisterActivityUpdatesOp(LocationOperationHost host, ApiClient client, LocationUpdateCallback callback) {
        super(client, 0);
        this.request = callback;
    }

    /**
     * Calls LocationClient.removeLocationCallback with the stored callback passed through g_2.c
     * along with the LocationUpdateCallback simple name. The outcome comes back through a
     * ResultHolder around this operation.
     */
    @Override
    public final void execute(ApiDefinition.BoundClient client) throws RemoteException {
        ((LocationClient) client).removeLocationCallback(com.google.android.gms.common.api.internal.g_2.c(this.request, LocationUpdateCallback.class.getSimpleName()), new ResultHolder(this));
    }
}
