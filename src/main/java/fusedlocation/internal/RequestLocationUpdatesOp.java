/*
 * Queued operation that requests location updates for a stored LocationRequest and listener. The
 * outcome is reported through a ResultHolder around this operation.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import location.LocationListener;

public final class RequestLocationUpdatesOp extends StatusResultOperation {
    public final LocationListener listener;
    public final LocationRequest request;

    public RequestLocationUpdatesOp(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        super(client);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void execute(Api.Client client) throws RemoteException {
        LocationClient locationClient = (LocationClient) client;
        ResultHolder resultHolder = new ResultHolder(this);
        // The listener is passed through ListenerHolders.createListenerHolder with the looper from
        // LocationUtils.getLooper and the LocationListener simple name. That looper is fetched
        // when execute runs, not when the operation is created.
        locationClient.requestLocationUpdates(this.request, com.google.android.gms.common.api.internal.ListenerHolders.createListenerHolder(this.listener, LocationUtils.getLooper(), LocationListener.class.getSimpleName()), resultHolder);
    }
}
