/*
 * Client-side Binder proxy for LocationService. Every method obtains a data Parcel, writes its
 * arguments in a fixed order and sends it under a fixed transaction code. The service reads the
 * arguments back in that same order, so reordering writes or changing a code breaks the call.
 * Methods with no return value use sendTransaction. The getters use sendTransactionForReply, read
 * one typed object from the reply and recycle the reply before returning.
 */
package fusedlocation.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.SleepSegmentRequest;

import location.LocationSettingsRequest;
import location.RemoveGeofencingRequest;

public final class LocationServiceProxy extends BinderProxy implements LocationService {
    public LocationServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void checkLocationSettings(LocationSettingsRequest request, SettingsCallback callback, String trace) throws RemoteException  {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, request);
        // The request goes first as a typed object, then the callback binder, then the string
        // slot.
        ParcelHelper.writeStrongInterface(data, callback);
        // The trace argument is not sent; null is written in its place.
        data.writeString(null);
        sendTransaction(63, data);
    }

    /**
     * Sends the request and then the callback binder; the outcome comes back later through the
     * GeofencerCallback, not as a return value.
     */
    @Override
    public final void removeGeofences(RemoveGeofencingRequest request, GeofencerCallback callback) throws RemoteException  {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeStrongInterface(data, callback);
        sendTransaction(74, data);
    }

    @Override
public final void removeLocationUpdates(PendingIntent intent, IStatusCallback callback) throws RemoteException  {
    Parcel data = obtainData();
    ParcelHelper.writeTypedObject(data, intent);
    ParcelHelper.writeStrongInterface(data, callback);
    sendTransaction(69, data);
}

/**
 * The reply is read only after the call returns, and it is recycled only after the Location is
 * read, since a recycled Parcel must not be read.
 */
@Override
public final Location getLastLocationForPackage(String packageName) throws RemoteException  {
    Parcel data = obtainData();
    data.writeString(packageName);
    Parcel reply = sendTransactionForReply(80, data);
    Location location = ParcelHelper.readTypedObject(reply, Location.CREATOR);
    reply.recycle();
    return location;
}

@Override
public final void requestLocationUpdates(PendingIntent intent, IStatusCallback callback) throws RemoteException {
    Parcel data = obtainData();
    ParcelHelper.writeTypedObject(data, intent);
    ParcelHelper.writeStrongInterface(data, callback);
    sendTransaction(73, data);
}

/**
 * Only the typed request is sent, with no callback, so nothing reports back through this call.
 */
@Override
public final void setReceiver(ReceiverRequest request) throws RemoteException {
    Parcel data = obtainData();
    ParcelHelper.writeTypedObject(data, request);
    sendTransaction(59, data);
}

/**
 * Argument order is request, intent, callback binder; changing it would desynchronise the service
 * side.
 */
@Override
    public final void addGeofences(GeofencingRequest request, PendingIntent intent, GeofencerCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeTypedObject(data, intent);
        ParcelHelper.writeStrongInterface(data, callback);
        sendTransaction(57, data);
    }

    /**
     * The interval goes first as a long, then the flag, then the typed PendingIntent.
     */
    @Override
    public final void requestActivityUpdates(long intervalMs, boolean foregroundOnly, PendingIntent intent) throws RemoteException {
        Parcel data = obtainData();
        data.writeLong(intervalMs);
        // Always sends true, whatever foregroundOnly is.
        ParcelHelper.writeBoolean(data, true);
        ParcelHelper.writeTypedObject(data, intent);
        sendTransaction(5, data);
    }

    /**
     * The package name comes last, after the intent and the callback binder.
     */
    @Override
    public final void registerGeofenceIntent(PendingIntent intent, GeofencerCallback callback, String packageName) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, intent);
        ParcelHelper.writeStrongInterface(data, callback);
        data.writeString(packageName);
        sendTransaction(2, data);
    }

    /**
     * Like getLastLocationForPackage: one string in, one typed object read from the reply, then
     * the reply is recycled.
     */
    @Override
    public final LocationAvailability getLocationAvailability(String packageName) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(packageName);
        Parcel reply = sendTransactionForReply(34, data);
        LocationAvailability availability = ParcelHelper.readTypedObject(reply, LocationAvailability.CREATOR);
        reply.recycle();
        return availability;
    }

    @Override
    public final void setLocation(Location location) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, location);
        sendTransaction(13, data);
    }

    /**
     * Only the callback binder is sent. Results arrive later as code 1 and code 2 transactions on
     * that callback.
     */
    @Override
    public final void flushLocations(FusedLocationCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, callback);
        sendTransaction(67, data);
    }

    @Override
    public final void removeActivityUpdates(PendingIntent intent) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, intent);
        sendTransaction(6, data);
    }

    /**
     * Order is request, PendingIntent, callback binder.
     */
    @Override
    public final void requestActivityUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent, IStatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeTypedObject(data, pendingIntent);
        ParcelHelper.writeStrongInterface(data, callback);
        sendTransaction(72, data);
    }

    @Override
    public final void requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest request, IStatusCallback callback) throws RemoteException {
        // The PendingIntent goes first and the request second, the reverse of
        // requestActivityUpdates, so the two must not be copied into each other blindly.
        Parcel data = obtainData();
        ParcelHelper.writeTypedObject(data, pendingIntent);
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeStrongInterface(data, callback);
        sendTransaction(79, data);
    }

	@Override
	public final Location getLastLocation() throws RemoteException {
		// No arguments follow, so only what obtainData puts in the Parcel is sent.
		Parcel reply = sendTransactionForReply(7, obtainData());
		Location location = ParcelHelper.readTypedObject(reply, Location.CREATOR);
		reply.recycle();
		return location;
	}

    @Override
    public final void removeGeofencesByIds(String[] ids, GeofencerCallback callback, String packageName) throws RemoteException {
        Parcel data = obtainData();
        // The ids go as a plain string array rather than a typed object, ahead of the callback
        // binder and package name.
        data.writeStringArray(ids);
        ParcelHelper.writeStrongInterface(data, callback);
        data.writeString(packageName);
        sendTransaction(3, data);
    }

    @Override
    public final void setMockMode(boolean mockMode) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeBoolean(data, mockMode);
        sendTransaction(12, data);
    }

    @Override
    public final void updateLocationRequest(LocationUpdateRequest request) throws RemoteException {
        Parcel data = obtainData();
        // The whole LocationUpdateRequest is sent as one typed object, so its writeToParcel lays
        // out both callback binders inside it.
        ParcelHelper.writeTypedObject(data, request);
        sendTransaction(75, data);
    }
}
