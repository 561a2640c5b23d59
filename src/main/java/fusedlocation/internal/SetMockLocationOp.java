/*
 * Queued operation that hands a stored Location to the bound LocationClient as the mock location,
 * then completes with Status.RESULT_SUCCESS.
 */
package fusedlocation.internal;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class SetMockLocationOp extends StatusResultOperation {
    public final Location location;

    public SetMockLocationOp(GoogleApiClient client, Location location) {
        super(client);
        this.location = location;
    }

    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).setMockLocation(this.location);
        // Set only after setMockLocation returns normally. A RemoteException skips it and
        // propagates out of execute.
        setResult(Status.RESULT_SUCCESS);
    }
}
