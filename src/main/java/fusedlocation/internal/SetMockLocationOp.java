/*
 * Queued operation that hands a stored Location to the bound LocationClient as the mock location,
 * then completes with Status.q6.
 */
package fusedlocation.internal;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiDefinition;

public final class SetMockLocationOp extends ClientOperation {
    public final Location location;

    public SetMockLocationOp(LocationOperationHost host, ApiClient client, Location location) {
        super(client, 0);
        this.location = location;
    }

    @Override
    public final void execute(ApiDefinition.BoundClient client) throws RemoteException {
        ((LocationClient) client).setMockLocation(this.location);
        // Set only after setMockLocation returns normally. A RemoteException skips it and
        // propagates out of execute.
        setResult(Status.q6);
    }
}
