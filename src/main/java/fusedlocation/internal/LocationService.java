/*
 * Binder interface to the service named IGoogleLocationManagerService. LocationServiceProxy
 * implements it by packing each call into a transaction, and ServiceProvider hands out instances
 * by casting the connector's service. Most methods return nothing, and results come back through
 * the callbacks or PendingIntents they carry.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.SleepSegmentRequest;

import location.LocationSettingsRequest;
import location.RemoveGeofencingRequest;

public interface LocationService extends IInterface {
    /**
     * The proxy sends no arguments and returns the Location read from the reply.
     */
    @Deprecated
    Location getLastLocation() throws RemoteException;

    /**
     * Takes the package name as its only argument and returns one object read from the reply.
     */
    LocationAvailability getLocationAvailability(String packageName) throws RemoteException;

	Location getLastLocationForPackage(String packageName) throws RemoteException;
	
    void requestLocationUpdates(PendingIntent intent, IStatusCallback callback) throws RemoteException;

    void removeActivityUpdates(PendingIntent intent) throws RemoteException;

    void removeGeofencesByIds(String[] ids, GeofencerCallback callback, String packageName) throws RemoteException;

    /**
     * LocationServiceProxy never sends trace, so the service sees null for it on every call.
     */
    void checkLocationSettings(LocationSettingsRequest request, SettingsCallback callback, String trace) throws RemoteException;

    void requestActivityUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent, IStatusCallback callback) throws RemoteException;

    /**
     * Argument order differs from requestActivityUpdates: the PendingIntent comes before the
     * request.
     */
    void requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest request, IStatusCallback callback) throws RemoteException;

    void removeLocationUpdates(PendingIntent intent, IStatusCallback callback) throws RemoteException;

    void flushLocations(FusedLocationCallback callback) throws RemoteException;

    void setMockMode(boolean mockMode) throws RemoteException;

    void setLocation(Location location) throws RemoteException;

    /**
     * Outcome arrives through the GeofencerCallback rather than a return value.
     */
    void removeGeofences(RemoveGeofencingRequest request, GeofencerCallback callback) throws RemoteException;
	
    /**
     * The proxy writes true for foregroundOnly no matter what the caller passes.
     */
    void requestActivityUpdates(long intervalMs, boolean foregroundOnly, PendingIntent intent) throws RemoteException;
	
    void setReceiver(ReceiverRequest request) throws RemoteException;
	
	/**
	 * Sent as one typed object that carries its own listener and callback binders.
	 */
	void updateLocationRequest(LocationUpdateRequest request) throws RemoteException;

    void addGeofences(GeofencingRequest request, PendingIntent intent, GeofencerCallback callback) throws RemoteException;

    void registerGeofenceIntent(PendingIntent intent, GeofencerCallback callback, String packageName) throws RemoteException;	
}
