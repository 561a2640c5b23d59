/*
 * The settings API behind LocationServices.SETTINGS_API: queues a location-settings check whose
 * result the service sends back on a SettingsCallback. A call that fails yields a result with the
 * failure Status and no states.
 */
package fusedlocation.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import location.LocationApiPendingResult;
import location.LocationSettingsRequest;
import location.LocationSettingsResult;
import location.SettingsApi;

public final class SettingsApiImpl implements SettingsApi {
    @Override
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        return client.enqueue(new LocationApiPendingResult<LocationSettingsResult>(client) {
            @Override
            public void execute(Api.Client bound) throws RemoteException {
                ((LocationClient) bound).checkLocationSettings(request, this);
            }

            @Override
            protected LocationSettingsResult createFailedResult(Status status) {
                return new LocationSettingsResult(status, null);
            }
        });
    }
}
