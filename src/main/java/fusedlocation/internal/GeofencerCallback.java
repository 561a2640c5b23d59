/*
 * Binder interface that reports geofence add and remove outcomes as a status int plus the request
 * ids or PendingIntent involved. GeofencerCallbackStub reads codes 1 to 3 into these methods.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

public interface GeofencerCallback extends IInterface {
    void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) throws RemoteException;

    void onRemoveGeofencesByIdsResult(int statusCode, String[] geofenceRequestIds) throws RemoteException;

    void onRemoveGeofencesByIntentResult(int statusCode, PendingIntent pendingIntent) throws RemoteException;
}
