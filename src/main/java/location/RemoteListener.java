/*
 * Binder interface of a location listener (ILocationListener): code 1 carries a typed Location.
 */
package location;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteListener extends IInterface {
    void onLocationChanged(Location location) throws RemoteException;
}
