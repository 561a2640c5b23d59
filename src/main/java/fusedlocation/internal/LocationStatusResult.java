/*
 * Wraps one Status so it can be sent across a Binder call and read through StatusHolder.
 * writeToParcel writes it, and LocationStatusResultCreator reads it back. Both sides must agree
 * that field 1 holds the status.
 */
package fusedlocation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import api.StatusHolder;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class LocationStatusResult extends ParcelableBase implements StatusHolder {
    public static final Parcelable.Creator<LocationStatusResult> CREATOR = new LocationStatusResultCreator(0);
    /**
     * One shared instance holding Status.q6, created once when the class loads and returned
     * wherever that status is needed.
     */
    public static final LocationStatusResult SUCCESS = new LocationStatusResult(Status.q6);

    public final Status status;

    public LocationStatusResult(Status status) {
        super(0);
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
        int headerStart = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, status, flags, false);
        ParcelWriter.finishHeader(dest, headerStart);
    }
}
