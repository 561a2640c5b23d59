/*
 * Queued operation that stops the activity updates sent to a PendingIntent, then completes with
 * Status.RESULT_SUCCESS.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class RemoveActivityUpdatesOp extends StatusResultOperation {
    public final PendingIntent pendingIntent;

    public RemoveActivityUpdatesOp(GoogleApiClient client, PendingIntent pendingIntent) {
        super(client);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).removeActivityUpdates(this.pendingIntent);
        setResult(Status.RESULT_SUCCESS);
    }
}
