/*
 * Rebuilds a LocationRequestInternal from a Parcel. Field 1 is a LocationRequestData, field 2 a
 * typed list of ClientInfo and field 3 a string; other ids are skipped.
 */
package fusedlocation.internal;

import location.LocationRequestData;

import android.os.Parcel;
import android.os.Parcelable;

import client.ClientInfo;
import safeparcel.ParcelReader;

import java.util.List;

public final class ClientRequestCreator implements Parcelable.Creator {
    public ClientRequestCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = ParcelReader.validateHeader(in);
        // Missing fields fall back to LocationRequestInternal defaults. A parcel holding only
        // field 3 still yields DEFAULT_REQUEST and DEFAULT_CLIENTS, while the string alone
        // defaults to null.
        List list = LocationRequestInternal.DEFAULT_CLIENTS;
        LocationRequestData request = LocationRequestInternal.DEFAULT_REQUEST;
        String str = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                request = ParcelReader.readParcelable(in, header, LocationRequestData.CREATOR);
            } else if (fieldId == 2) {
                list = ParcelReader.readTypedList(in, header, ClientInfo.CREATOR);
            } else if (fieldId != 3) {
                ParcelReader.skipField(in, header);
            } else {
                str = ParcelReader.readString(in, header);
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        return new LocationRequestInternal(request, list, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestInternal[size];
    }

    // The int argument is not used.
    public ClientRequestCreator(int i) {}
}
