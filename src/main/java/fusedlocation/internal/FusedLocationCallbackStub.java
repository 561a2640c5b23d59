/*
 * Receiving side of FusedLocationCallback. dispatchTransaction maps incoming Binder codes to the
 * two callback methods that subclasses implement; nothing is written to out.
 */
package fusedlocation.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
		boolean handled;
        if (code == 1) {
            // Code 1 carries one typed LocationStatusResult, read with its CREATOR before it is
            // handed on.
            LocationStatusResult result = ParcelHelper.readTypedObject(in, LocationStatusResult.CREATOR);
			onLocationResult(result);
            handled = true;
        } else {
            // Code 2 carries no arguments. Any other code returns false so the caller can treat it
            // as unhandled.
            if (code != 2) {
                return false;
            }

            onLocationAvailability();
            handled = true;
        }
        return handled;
    }
}
