/*
 * Queued operation that flushes the locations of the bound LocationClient.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class FlushLocationsOp extends StatusResultOperation {
    public FlushLocationsOp(GoogleApiClient client) {
        super(client);
    }

    /**
     * The result is not set here. It arrives later through the ResultHolder wrapping this
     * operation.
     */
    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).flushLocations(new ResultHolder(this));
    }
}
