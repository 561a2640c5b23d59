/*
 * The record of a location-request update (transaction 59). Operation UPDATE adds a listener
 * binder as a receiver of locations for a request, REMOVE drops it; either way the service reports
 * the outcome on the fused-provider callback binder. Fields: 1 operation, 2 request, 3 listener,
 * 4 callback.
 */
package fusedlocation.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ReceiverRequest extends AbstractSafeParcelable {
    public static final int UPDATE = 1;
    public static final int REMOVE = 2;
    public static final Parcelable.Creator<ReceiverRequest> CREATOR = new Parcelable.Creator<ReceiverRequest>() {
        @Override
        public ReceiverRequest createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            int operation = UPDATE;
            LocationRequestInternal request = null;
            IBinder listener = null;
            IBinder callback = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1: operation = SafeParcelReader.readInt(in, header); break;
                    case 2: request = SafeParcelReader.createParcelable(in, header, LocationRequestInternal.CREATOR); break;
                    case 3: listener = SafeParcelReader.readIBinder(in, header); break;
                    case 4: callback = SafeParcelReader.readIBinder(in, header); break;
                    default: SafeParcelReader.skipUnknownField(in, header);
                }
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new ReceiverRequest(operation, request, listener, callback);
        }

        @Override
        public ReceiverRequest[] newArray(int size) {
            return new ReceiverRequest[size];
        }
    };

    public final int operation;
    public final LocationRequestInternal request;
    public final IBinder listener;
    public final IBinder callback;

    public ReceiverRequest(int operation, LocationRequestInternal request, IBinder listener, IBinder callback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, operation);
        SafeParcelWriter.writeParcelable(dest, 2, request, flags, false);
        SafeParcelWriter.writeIBinder(dest, 3, listener, false);
        SafeParcelWriter.writeIBinder(dest, 4, callback, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
