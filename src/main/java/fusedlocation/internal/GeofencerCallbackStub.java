/*
 * Receiving side of GeofencerCallback. For each code it reads a status int first and then the
 * payload, in the order the sender writes them.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GeofencerCallbackStub extends BinderStub implements GeofencerCallback {
    public GeofencerCallbackStub() {
        super("com.google.android.gms.location.internal.IGeofencerCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Code 1 is the add result and code 2 the removal-by-ids result, each with a string array.
        // Code 3 is the removal-by-intent result, whose PendingIntent is read as a typed object.
        // Other codes return false.
        if (code == 1) {
            onAddGeofencesResult(in.readInt(), in.createStringArray());
            return true;
        } else if (code != 2) {
            if (code != 3) {
                return false;
            }
            onRemoveGeofencesByIntentResult(in.readInt(), ParcelHelper.readTypedObject(in, PendingIntent.CREATOR));
            return true;
        } else {
            onRemoveGeofencesByIdsResult(in.readInt(), in.createStringArray());
            return true;
        }
    }
}
