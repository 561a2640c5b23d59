/*
 * Queued operation that asks for activity updates every intervalMillis, delivered to a
 * PendingIntent, then completes with Status.RESULT_SUCCESS.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class RequestActivityUpdatesOp extends StatusResultOperation {
    public final long intervalMillis;
    public final PendingIntent pendingIntent;

    public RequestActivityUpdatesOp(GoogleApiClient client, long intervalMillis, PendingIntent pendingIntent) {
        super(client);
        this.intervalMillis = intervalMillis;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void execute(Api.Client client) throws RemoteException {
        ((LocationClient) client).requestActivityUpdates(this.intervalMillis, this.pendingIntent);
        setResult(Status.RESULT_SUCCESS);
    }
}
