/*
 * Queued operation that registers a callback on the bound LocationClient.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import api.ApiClient;
import api.ApiDefinition;

public final class RegisterCallbackOp extends ClientOperation {
    public RegisterCallbackOp(LocationOperationHost host, ApiClient client) {
        super(client, 0);
    }

    /**
     * The result is not set here. It arrives later through the ResultHolder wrapping this
     * operation.
     */
    @Override
    public final void execute(ApiDefinition.BoundClient client) throws RemoteException {
        ((LocationClient) client).registerCallback(new ResultHolder(this));
    }

    /**
     * Builds the same operation as the host form; that constructor does not use its host argument
     * either.
     */
    public RegisterCallbackOp(ApiClient client) {
        super(client, 0);
    }
}
