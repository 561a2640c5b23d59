/*
 * Queued operation that removes the location updates of one LocationCallback or LocationListener,
 * by the listener key that its request registered.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import location.LocationCallback;
import location.LocationListener;

public final class RemoveLocationUpdatesOp extends StatusResultOperation {
    public final Object listener;
    /** The listener type of the key, the simple name of the request's listener class. */
    private final String listenerType;

    public RemoveLocationUpdatesOp(GoogleApiClient client, LocationCallback callback) {
        this(client, callback, LocationCallback.class.getSimpleName());
    }

    public RemoveLocationUpdatesOp(GoogleApiClient client, LocationListener listener) {
        this(client, listener, LocationListener.class.getSimpleName());
    }

    private RemoveLocationUpdatesOp(GoogleApiClient client, Object listener, String listenerType) {
        super(client);
        this.listener = listener;
        this.listenerType = listenerType;
    }

    /**
     * Calls LocationClient.removeLocationCallback with the stored listener passed through
     * ListenerHolders.createListenerKey along with its type. The outcome comes back through a
     * ResultHolder around this operation.
     */
    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).removeLocationCallback(com.google.android.gms.common.api.internal.ListenerHolders.createListenerKey(this.listener, listenerType), new ResultHolder(this));
    }
}
