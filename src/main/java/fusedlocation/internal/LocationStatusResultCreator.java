/*
 * Rebuilds a LocationStatusResult from a Parcel written by its writeToParcel. Field 1 becomes the
 * Status, and any other field id is skipped.
 */
package fusedlocation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


public final class LocationStatusResultCreator implements Parcelable.Creator {
    public LocationStatusResultCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        Status status = null;
        // The loop reads headers up to the end offset found by validateHeader. The char cast keeps
        // the low 16 bits as the field id, so header 0x00050001 gives id 1.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            if (((char) header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                status = SafeParcelReader.createParcelable(in, header, Status.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // If field 1 never appeared, status is still null here, and the result wraps a null
        // Status.
        return new LocationStatusResult(status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationStatusResult[size];
    }
}
