/*
 * Queued operation that requests location updates for a stored LocationRequest and listener. The
 * outcome is reported through a ResultHolder around this operation.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import api.ApiClient;
import api.ApiDefinition;
import location.LocationUpdateListener;

public final class RequestLocationUpdatesOp extends ClientOperation {
    public final LocationUpdateListener listener;
    public final LocationRequest request;

    public RequestLocationUpdatesOp(LocationOperationHost host, ApiClient client, LocationRequest request, LocationUpdateListener listener) {
        super(client, 0);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void execute(ApiDefinition.BoundClient client) throws RemoteException {
        LocationClient locationClient = (LocationClient) client;
        ResultHolder resultHolder = new ResultHolder(this);
        // The listener is passed through g_2.a with the looper from LocationUtils.getLooper and
        // the LocationUpdateListener simple name. That looper is fetched when execute runs, not
        // when the operation is created.
        locationClient.requestLocationUpdates(this.request, com.google.android.gms.common.api.internal.g_2.a(this.listener, LocationUtils.getLooper(), LocationUpdateListener.class.getSimpleName()), resultHolder);
    }
}
