/*
 * The bound client of LocationServices.API. It binds the Play services location service through
 * the library's GmsClient and turns each queued call into its LocationService transaction,
 * wrapping listeners and results in the callback binders that the service answers on.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;

import location.LocationListener;
import location.LocationSettingsRequest;
import location.LocationSettingsResult;
import location.RemoteListenerStub;
import location.RemoveGeofencingRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public method forwards one call to the service returned by service.get() and lets any
 * RemoteException reach the caller. Location listeners are the only calls that keep state here:
 * their callback binders stay in the listeners map so that a later removal by key can send the
 * same binder back.
 */
public final class LocationClient extends GmsClient<LocationService> {
    /**
     * The ServiceProvider is built around this client. Every method below reaches the service only
     * through its get().
     */
    private final ServiceProvider service = new ServiceProvider(this);
    /** Listener binders handed to the service, by the key of the listener they deliver to. */
    private final Map<ListenerHolder.ListenerKey<?>, RemoteListenerStub> listeners = new HashMap<>();

    public LocationClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failedListener) {
        super(context, looper, 23, settings, callbacks, failedListener);
    }

    @Override
    protected LocationService createServiceInterface(IBinder binder) {
        // Wraps the binder received on binding in the proxy that turns each LocationService method
        // into a transaction on that binder.
        return new LocationServiceProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        // The interface name that the bound binder is expected to declare.
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    protected String getStartServiceAction() {
        // The intent action used to find and bind the service.
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    /** The service is reached by its bind action; no Play services APK version is checked. */
    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    public void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationListener> holder, ResultHolder result)
            throws RemoteException {
        // This is the binder that the service calls back with each new fix. It does not call the
        // listener itself; it hands the location to the holder, which decides when and where the
        // listener runs.
        RemoteListenerStub transport = new RemoteListenerStub() {
            @Override
            public void onLocationChanged(Location location) {
                holder.notifyListener(new ListenerHolder.Notifier<LocationListener>() {
                    @Override
                    public void notifyListener(LocationListener listener) {
                        listener.onLocationChanged(location);
                    }

                    @Override
                    public void onNotifyListenerFailed() {}
                });
            }
        };
        // All reads and writes of the map lock the map itself. The binder is stored before the
        // service is called, so a removal issued after this method returns can find it.
        synchronized (listeners) {
            // A second request under the same key overwrites the stored binder. After that, only
            // the newest binder can be removed by key.
            listeners.put(holder.getListenerKey(), transport);
        }
        // The public request is wrapped with LocationRequestInternal.DEFAULT_CLIENTS, and the
        // third argument is left null.
        LocationRequestInternal internal = new LocationRequestInternal(request, LocationRequestInternal.DEFAULT_CLIENTS, null);
        // An UPDATE receiver request carries both the wrapped request and the transport. The same
        // result holder goes along with it to the service.
        service.get().setReceiver(new ReceiverRequest(ReceiverRequest.UPDATE, internal, transport, result));
    }

    public void removeLocationCallback(ListenerHolder.ListenerKey<?> key, ResultHolder result) throws RemoteException {
        RemoteListenerStub transport;
        synchronized (listeners) {
            // remove both returns the binder and forgets it, so a second removal with the same key
            // finds nothing stored.
            transport = listeners.remove(key);
        }
        // A REMOVE request carries no location request, only the binder that was stored under the
        // key, together with the caller's result holder.
        service.get().setReceiver(new ReceiverRequest(ReceiverRequest.REMOVE, null, transport, result));
    }

    public void flushLocations(ResultHolder result) throws RemoteException {
        service.get().flushLocations(result);
    }

    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent, BaseImplementation.ResultHolder<Status> result)
            throws RemoteException {
        // The caller's holder is wrapped in a GeofencerResult, so the service's geofencing
        // callback completes the call with a Status.
        service.get().addGeofences(request, pendingIntent, new GeofencerResult(result));
    }

    public void removeGeofences(RemoveGeofencingRequest request, BaseImplementation.ResultHolder<Status> result) throws RemoteException {
        service.get().removeGeofences(request, new GeofencerResult(result));
    }

    public void setMockLocation(Location location) throws RemoteException {
        service.get().setLocation(location);
    }

    public void setMockMode(boolean enabled) throws RemoteException {
        service.get().setMockMode(enabled);
    }

    public Location getLastLocation() throws RemoteException {
        // The last location is requested for this application's own package name, taken from the
        // client's context.
        return service.get().getLastLocationForPackage(getContext().getPackageName());
    }

    public void checkLocationSettings(LocationSettingsRequest request, BaseImplementation.ResultHolder<LocationSettingsResult> result)
            throws RemoteException {
        // The third argument is passed as null. The answer arrives later on the SettingsResult
        // binder, not as a return value.
        service.get().checkLocationSettings(request, new SettingsResult(result), null);
    }

    public void requestActivityUpdates(long intervalMillis, PendingIntent pendingIntent) throws RemoteException {
        service.get().requestActivityUpdates(intervalMillis, true, pendingIntent);
    }

    public void removeActivityUpdates(PendingIntent pendingIntent) throws RemoteException {
        service.get().removeActivityUpdates(pendingIntent);
    }

    /** Completes a geofencing call with the status code the service reports. */
    private static final class GeofencerResult extends GeofencerCallbackStub {
        private final BaseImplementation.ResultHolder<Status> result;

        GeofencerResult(BaseImplementation.ResultHolder<Status> result) {
            this.result = result;
        }

        @Override
        public void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) {
            // The returned request IDs are discarded; only the status code reaches the caller,
            // wrapped in a Status.
            result.setResult(new Status(statusCode));
        }

        @Override
        public void onRemoveGeofencesByIdsResult(int statusCode, String[] geofenceRequestIds) {
            result.setResult(new Status(statusCode));
        }

        @Override
        public void onRemoveGeofencesByIntentResult(int statusCode, PendingIntent pendingIntent) {
            // The pending intent that the service echoes back is also discarded.
            result.setResult(new Status(statusCode));
        }
    }

    /** Receives the settings-check answer (code 1) and completes the call with it. */
    private static final class SettingsResult extends BinderStub implements SettingsCallback {
        private final BaseImplementation.ResultHolder<LocationSettingsResult> result;

        SettingsResult(BaseImplementation.ResultHolder<LocationSettingsResult> result) {
            super(DESCRIPTOR);
            this.result = result;
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
            // Any transaction code other than 1 is not handled by this class and reports false.
            if (code != 1) {
                return false;
            }
            // Code 1 carries a typed LocationSettingsResult, which is read with its CREATOR and
            // then handed straight to the result holder.
            onLocationSettingsResult(ParcelHelper.readTypedObject(in, LocationSettingsResult.CREATOR));
            return true;
        }

        @Override
        public void onLocationSettingsResult(LocationSettingsResult settingsResult) {
            result.setResult(settingsResult);
        }
    }
}
