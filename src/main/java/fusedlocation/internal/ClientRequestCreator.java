/*
 * Rebuilds a LocationRequestInternal from a Parcel. Field 1 is a LocationRequest, field 2 a
 * typed list of ClientIdentity and field 3 a string; other ids are skipped.
 */
package fusedlocation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class ClientRequestCreator implements Parcelable.Creator {
    public ClientRequestCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Missing fields fall back to LocationRequestInternal defaults. A parcel holding only
        // field 3 still yields DEFAULT_REQUEST and DEFAULT_CLIENTS, while the string alone
        // defaults to null.
        List clients = LocationRequestInternal.DEFAULT_CLIENTS;
        LocationRequest request = LocationRequestInternal.DEFAULT_REQUEST;
        String tag = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                request = SafeParcelReader.createParcelable(in, header, LocationRequest.CREATOR);
            } else if (fieldId == 2) {
                clients = SafeParcelReader.createTypedList(in, header, ClientIdentity.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                tag = SafeParcelReader.createString(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new LocationRequestInternal(request, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestInternal[size];
    }
}
