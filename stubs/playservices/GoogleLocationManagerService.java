/*
 * Stand-in for the Play services location service (IGoogleLocationManagerService), a host this
 * machine lacks. A client binds it as it binds the real one: the service broker (broker) answers
 * getService with this binder, and each transaction is answered from what it carries. Locations
 * come from the platform LocationManager, or from the mock location while mock mode is on; the
 * settings check is computed from the platform's provider states; geofences are kept by request
 * id with their PendingIntent.
 */
package playservices;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import fusedlocation.internal.BinderProxy;
import fusedlocation.internal.BinderStub;
import fusedlocation.internal.FusedLocationCallbackProxy;
import fusedlocation.internal.LocationStatusResult;
import fusedlocation.internal.ParcelHelper;
import fusedlocation.internal.ReceiverRequest;
import fusedlocation.internal.SettingsCallback;
import location.LocationSettingsRequest;
import location.LocationSettingsResult;
import location.LocationSettingsStates;
import location.RemoteListener;
import location.RemoteListenerStub;
import location.RemoveGeofencingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleLocationManagerService extends BinderStub {
    /** The action the client binds, in package com.google.android.gms. */
    public static final String START_ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START";
    private static final String GEOFENCER = "com.google.android.gms.location.internal.IGeofencerCallbacks";
    private static final int MAX_GEOFENCES = 100;

    /** The broker binder a client binds: getService hands out this service. */
    public final IBinder broker = new IGmsServiceBroker.Stub() {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            callbacks.onPostInitComplete(CommonStatusCodes.SUCCESS, GoogleLocationManagerService.this, null);
        }
    };
    private final Context context;
    private final LocationManager locationManager;
    private final Map<IBinder, RemoteListener> listeners = new HashMap<>();
    private final Map<String, PendingIntent> geofences = new LinkedHashMap<>();
    private final Map<PendingIntent, Long> activityUpdates = new HashMap<>();
    private boolean mockMode;
    private Location mockLocation;
    private final android.location.LocationListener platformListener = location -> {
        if (!mockMode) {
            deliver(location);
        }
    };

    public GoogleLocationManagerService(Context context) {
        super("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        this.context = context;
        this.locationManager = context.getSystemService(LocationManager.class);
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (code) {
            case 5: // activity updates at an interval
                long interval = in.readLong();
                in.readInt();
                activityUpdates.put(ParcelHelper.readTypedObject(in, PendingIntent.CREATOR), interval);
                return true;
            case 6:
                activityUpdates.remove(ParcelHelper.readTypedObject(in, PendingIntent.CREATOR));
                return true;
            case 12:
                mockMode = in.readInt() != 0;
                mockLocation = null;
                return true;
            case 13:
                mockLocation = ParcelHelper.readTypedObject(in, Location.CREATOR);
                if (mockMode) {
                    deliver(mockLocation);
                }
                return true;
            case 57:
                addGeofences(ParcelHelper.readTypedObject(in, GeofencingRequest.CREATOR),
                        ParcelHelper.readTypedObject(in, PendingIntent.CREATOR), in.readStrongBinder());
                return true;
            case 59:
                updateReceiver(ParcelHelper.readTypedObject(in, ReceiverRequest.CREATOR));
                return true;
            case 63:
                LocationSettingsRequest request = ParcelHelper.readTypedObject(in, LocationSettingsRequest.CREATOR);
                BinderProxy callback = new BinderProxy(in.readStrongBinder(), SettingsCallback.DESCRIPTOR) {};
                Parcel data = callback.obtainData();
                ParcelHelper.writeTypedObject(data, checkSettings(request));
                callback.sendTransaction(1, data);
                return true;
            case 67: // flush: locations are delivered as they come, so nothing is pending
                new FusedLocationCallbackProxy(in.readStrongBinder()).onLocationResult(LocationStatusResult.SUCCESS);
                return true;
            case 74:
                removeGeofences(ParcelHelper.readTypedObject(in, RemoveGeofencingRequest.CREATOR), in.readStrongBinder());
                return true;
            case 80:
                ParcelHelper.writeTypedObject(out, lastLocation());
                return true;
            default:
                return false;
        }
    }

    private void updateReceiver(ReceiverRequest request) throws RemoteException {
        Status status = Status.RESULT_SUCCESS;
        if (request.operation == ReceiverRequest.UPDATE) {
            if (listeners.isEmpty()) {
                String provider = request.request.request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                locationManager.requestLocationUpdates(provider, request.request.request.getInterval(), 0f,
                        platformListener, Looper.getMainLooper());
            }
            listeners.put(request.listener, RemoteListenerStub.asInterface(request.listener));
        } else if (listeners.remove(request.listener) == null) {
            status = new Status(CommonStatusCodes.ERROR); // no listener held under it
        } else if (listeners.isEmpty()) {
            locationManager.removeUpdates(platformListener);
        }
        new FusedLocationCallbackProxy(request.callback).onLocationResult(new LocationStatusResult(status));
    }

    private void deliver(Location location) {
        for (RemoteListener listener : new ArrayList<>(listeners.values())) {
            try {
                listener.onLocationChanged(location);
            } catch (RemoteException e) {
                listeners.remove(listener.asBinder());
            }
        }
    }

    private Location lastLocation() {
        if (mockMode) {
            return mockLocation;
        }
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null || (network != null && network.getTime() > gps.getTime())) {
            return network;
        }
        return gps;
    }

    private void addGeofences(GeofencingRequest request, PendingIntent intent, IBinder callback) throws RemoteException {
        List<String> ids = new ArrayList<>();
        for (Geofence geofence : request.getGeofences()) {
            ids.add(geofence.getRequestId());
        }
        int status = GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES;
        if (geofences.size() + ids.size() <= MAX_GEOFENCES) {
            for (String id : ids) {
                geofences.put(id, intent);
            }
            status = GeofenceStatusCodes.SUCCESS;
        }
        BinderProxy geofencer = new BinderProxy(callback, GEOFENCER) {};
        Parcel data = geofencer.obtainData();
        data.writeInt(status);
        data.writeStringArray(ids.toArray(new String[0]));
        geofencer.sendTransaction(1, data);
    }

    /** Answers code 2 for removal by ids, code 3 for removal by PendingIntent; not found if none matched. */
    private void removeGeofences(RemoveGeofencingRequest request, IBinder callback) throws RemoteException {
        int before = geofences.size();
        if (request.pendingIntent != null) {
            geofences.values().removeIf(request.pendingIntent::equals);
        } else {
            geofences.keySet().removeAll(request.requestIds);
        }
        int status = geofences.size() < before ? GeofenceStatusCodes.SUCCESS : GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE;
        BinderProxy geofencer = new BinderProxy(callback, GEOFENCER) {};
        Parcel data = geofencer.obtainData();
        data.writeInt(status);
        if (request.pendingIntent != null) {
            ParcelHelper.writeTypedObject(data, request.pendingIntent);
            geofencer.sendTransaction(3, data);
        } else {
            data.writeStringArray(request.requestIds.toArray(new String[0]));
            geofencer.sendTransaction(2, data);
        }
    }

    /**
     * GPS serves high-accuracy requests and the network provider the others; a source that a
     * request needs and that is off asks for a resolution, one that is absent cannot be had.
     */
    private LocationSettingsResult checkSettings(LocationSettingsRequest request) {
        List<String> providers = locationManager.getAllProviders();
        boolean gpsPresent = providers.contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = providers.contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean blePresent = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        boolean bleUsable = blePresent && adapter != null && adapter.isEnabled();
        int code = check(CommonStatusCodes.SUCCESS, request.needBle, blePresent, bleUsable);
        for (LocationRequest locationRequest : request.locationRequests) {
            int priority = locationRequest.getPriority();
            code = check(code, priority == LocationRequest.PRIORITY_HIGH_ACCURACY, gpsPresent, gpsUsable);
            code = check(code, priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                    || priority == LocationRequest.PRIORITY_LOW_POWER, networkPresent, networkUsable);
        }
        Status status = new Status(code);
        if (code == CommonStatusCodes.RESOLUTION_REQUIRED) {
            status = new Status(code, null, PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE));
        }
        return new LocationSettingsResult(status, new LocationSettingsStates(gpsUsable, networkUsable, gpsPresent,
                networkPresent, bleUsable, blePresent));
    }

    private static int check(int code, boolean needed, boolean present, boolean usable) {
        if (!needed || usable) {
            return code;
        }
        return Math.max(code, present ? CommonStatusCodes.RESOLUTION_REQUIRED
                : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
    }
}
