/*
 * Binder interface for receiving location results and availability changes.
 * FusedLocationCallbackStub maps codes 1 and 2 to these methods.
 */
package fusedlocation.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface FusedLocationCallback extends IInterface {
    void onLocationAvailability() throws RemoteException;

    void onLocationResult(LocationStatusResult status) throws RemoteException;
}
