/*
 * Sending side of FusedLocationCallback: code 1 carries a typed LocationStatusResult, code 2 no
 * arguments, as FusedLocationCallbackStub reads them.
 */
package fusedlocation.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class FusedLocationCallbackProxy extends BinderProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public void onLocationResult(LocationStatusResult status) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, status);
        sendTransaction(1, data);
    }

    @Override
    public void onLocationAvailability() throws RemoteException {
        sendTransaction(2, obtainData());
    }
}
