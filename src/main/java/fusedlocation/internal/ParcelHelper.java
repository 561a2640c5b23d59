/*
 * The Binder conventions the location interfaces use: a typed object is an int flag (1 present,
 * 0 null) followed by the object, an interface goes as its binder and a boolean as an int.
 */
package fusedlocation.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    private ParcelHelper() {}

    public static <T extends Parcelable> T readTypedObject(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }

    public static void writeTypedObject(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            value.writeToParcel(out, 0);
        }
    }

    public static void writeStrongInterface(Parcel out, IInterface value) {
        out.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeBoolean(Parcel out, boolean value) {
        out.writeInt(value ? 1 : 0);
    }
}
