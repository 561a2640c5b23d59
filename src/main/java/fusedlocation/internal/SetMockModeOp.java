/*
 * Queued operation that switches mock mode on the bound LocationClient and completes with
 * Status.RESULT_SUCCESS.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class SetMockModeOp extends StatusResultOperation {
    public final boolean enabled;

    public SetMockModeOp(GoogleApiClient client, boolean enabled) {
        super(client);
        this.enabled = enabled;
    }

    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).setMockMode(this.enabled);
        // Reached only after setMockMode returns normally. If it throws RemoteException, no result
        // is set here and the exception leaves execute instead.
        setResult(Status.RESULT_SUCCESS);
    }
}
