/*
 * Wraps one Status so it can be sent across a Binder call and read through Result.
 * writeToParcel writes it, and LocationStatusResultCreator reads it back. Both sides must agree
 * that field 1 holds the status.
 */
package fusedlocation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LocationStatusResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<LocationStatusResult> CREATOR = new LocationStatusResultCreator();
    /**
     * One shared instance holding Status.RESULT_SUCCESS, created once when the class loads and
     * returned wherever that status is needed.
     */
    public static final LocationStatusResult SUCCESS = new LocationStatusResult(Status.RESULT_SUCCESS);

    public final Status status;

    public LocationStatusResult(Status status) {
        super();
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field 1 is the only field written. The begin/finish pair around it records where the
        // object ends, so a reader can stop there and skip ids it does not know.
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, status, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
