/*
 * Queued operation that switches mock mode on the bound LocationClient and completes with
 * Status.q6.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiDefinition;

public final class SetMockModeOp extends ClientOperation {
    public final boolean enabled;

    public SetMockModeOp(LocationOperationHost host, ApiClient client, boolean enabled) {
        super(client, 0);
        this.enabled = enabled;
    }

    @Override
    public final void execute(ApiDefinition.BoundClient client) throws RemoteException {
        ((LocationClient) client).setMockMode(this.enabled);
        // Reached only after setMockMode returns normally. If it throws RemoteException, no result
        // is set here and the exception leaves execute instead.
        setResult(Status.q6);
    }
}
