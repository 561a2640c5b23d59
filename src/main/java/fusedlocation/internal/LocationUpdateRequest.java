/*
 * Parcelable request that pairs a LocationRequestInternal with two optional Binder callbacks. The
 * constructor turns raw IBinders into interfaces, and writeToParcel turns them back into binders.
 * Fields 1 to 4 (version, request, listener binder, provider-callback binder) use the numbering
 * LocationUpdateRequestCreator reads.
 */
package fusedlocation.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import location.RemoteListener;
import location.RemoteListenerStub;

public final class LocationUpdateRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationUpdateRequest> CREATOR = new LocationUpdateRequestCreator();
    public final int versionCode;
    public final LocationRequestInternal request;
    public final RemoteListener listener;
    /**
     * Null when no provider-callback binder was given to the constructor.
     */
    public final FusedLocationCallback callback;

    public LocationUpdateRequest(int versionCode, LocationRequestInternal request, IBinder listenerBinder, IBinder fusedLocationProviderCallback) {
        super();
        RemoteListener listener;
        this.versionCode = versionCode;
        this.request = request;
        FusedLocationCallback callback = null;
        // A null binder leaves listener null, and writeToParcel then writes a null binder for field
        // 3.
        if (listenerBinder == null) {
            listener = null;
        } else {
            listener = RemoteListenerStub.asInterface(listenerBinder);
        }
        this.listener = listener;

        if (fusedLocationProviderCallback != null) {
            // queryLocalInterface returns the local object when the binder lives in this process,
            // so same-process calls need no proxy. Otherwise the result is not a
            // FusedLocationCallback, and a FusedLocationCallbackProxy wraps the remote binder.
            IInterface queryLocalInterface = fusedLocationProviderCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (queryLocalInterface instanceof FusedLocationCallback) {
                callback = (FusedLocationCallback) queryLocalInterface;
            } else {
                callback = new FusedLocationCallbackProxy(fusedLocationProviderCallback);
            }
        }

        this.callback = callback;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int versionCode = this.versionCode;
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, request, flags, false);
        RemoteListener listener = this.listener;
        IBinder binder = null;
        // Field 3 is the listener's binder, or null when no listener was set.
        SafeParcelWriter.writeIBinder(dest, 3, listener == null ? null : listener.asBinder(), false);
        if (this.callback != null) {
            FusedLocationCallback callback = this.callback;
            binder = callback.asBinder();
        }
        // binder stays null unless callback is set, so field 4 is always written, possibly as
        // null, and the reader sees the same four ids every time.
        SafeParcelWriter.writeIBinder(dest, 4, binder, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }

}
