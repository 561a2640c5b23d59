/*
 * Binder interface on which the service answers a location-settings check: code 1 carries a
 * typed LocationSettingsResult.
 */
package fusedlocation.internal;

import android.os.IInterface;
import android.os.RemoteException;

import location.LocationSettingsResult;

public interface SettingsCallback extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.location.internal.ISettingsCallbacks";

    void onLocationSettingsResult(LocationSettingsResult result) throws RemoteException;
}
