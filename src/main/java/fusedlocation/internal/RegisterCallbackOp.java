/*
 * Queued operation that registers a callback on the bound LocationClient.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class RegisterCallbackOp extends StatusResultOperation {
    public RegisterCallbackOp(LocationOperationHost host, GoogleApiClient client) {
        super(client);
    }

    /**
     * The result is not set here. It arrives later through the ResultHolder wrapping this
     * operation.
     */
    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).registerCallback(new ResultHolder(this));
    }

    /**
     * Builds the same operation as the host form; that constructor does not use its host argument
     * either.
     */
    public RegisterCallbackOp(GoogleApiClient client) {
        super(client);
    }
}
