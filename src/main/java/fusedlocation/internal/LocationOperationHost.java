/*
 * The fused location provider API behind LocationServices.FUSED_LOCATION_API. Each call queues
 * its operation on the caller's GoogleApiClient, which runs it against the bound LocationClient;
 * getLastLocation asks that client directly, so the GoogleApiClient must be connected.
 */
package fusedlocation.internal;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import location.FusedLocationProviderApi;
import location.LocationCallback;
import location.LocationListener;
import location.LocationServices;

public final class LocationOperationHost implements FusedLocationProviderApi {
    @Override
    public Location getLastLocation(GoogleApiClient client) {
        try {
            return LocationServices.getLocationApiClient(client).getLastLocation();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        return client.execute(new RequestLocationUpdatesOp(client, request, listener));
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
        return client.execute(new RemoveLocationUpdatesOp(client, callback));
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return client.execute(new RemoveLocationUpdatesOp(client, listener));
    }

    @Override
    public PendingResult<Status> flushLocations(GoogleApiClient client) {
        return client.execute(new FlushLocationsOp(client));
    }

    @Override
    public PendingResult<Status> setMockMode(GoogleApiClient client, boolean enabled) {
        return client.execute(new SetMockModeOp(client, enabled));
    }

    @Override
    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
        return client.execute(new SetMockLocationOp(client, location));
    }
}
