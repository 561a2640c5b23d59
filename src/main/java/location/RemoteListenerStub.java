/*
 * Receiving side of RemoteListener, and asInterface, which gives the local listener for a binder
 * of this process or a proxy that sends code 1 to a remote one.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import fusedlocation.internal.BinderProxy;
import fusedlocation.internal.BinderStub;
import fusedlocation.internal.ParcelHelper;

public abstract class RemoteListenerStub extends BinderStub implements RemoteListener {
    public static final String DESCRIPTOR = "com.google.android.gms.location.ILocationListener";

    public RemoteListenerStub() {
        super(DESCRIPTOR);
    }

    public static RemoteListener asInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteListener ? (RemoteListener) local : new Proxy(binder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onLocationChanged(ParcelHelper.readTypedObject(in, Location.CREATOR));
        return true;
    }

    private static final class Proxy extends BinderProxy implements RemoteListener {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onLocationChanged(Location location) throws RemoteException {
            Parcel data = obtainData();
            ParcelHelper.writeTypedObject(data, location);
            sendTransaction(1, data);
        }
    }
}
