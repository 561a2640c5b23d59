/*
 * Rebuilds a LocationUpdateRequest from a Parcel written by its writeToParcel. It reads the four
 * fields by id and passes them to the constructor, which turns the two binders into interfaces.
 */
package fusedlocation.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


public final class LocationUpdateRequestCreator implements Parcelable.Creator {
    public LocationUpdateRequestCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // versionCode defaults to 1 when field 1 is absent. The request and both binders default
        // to null, so an empty parcel gives version 1 with no request or callbacks.
        int versionCode = 1;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        // Holds field 2, the LocationRequestInternal.
        LocationRequestInternal request = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(in, header);
            } else if (fieldId == 2) {
                request = SafeParcelReader.createParcelable(in, header, LocationRequestInternal.CREATOR);
            } else if (fieldId == 3) {
                listenerBinder = SafeParcelReader.readIBinder(in, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                callbackBinder = SafeParcelReader.readIBinder(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // Field 3 goes in as the listener binder and field 4 as the provider-callback binder, the
        // same order writeToParcel uses.
        return new LocationUpdateRequest(versionCode, request, listenerBinder, callbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationUpdateRequest[size];
    }
}
