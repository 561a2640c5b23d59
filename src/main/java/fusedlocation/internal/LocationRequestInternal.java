/*
 * A LocationRequest together with the clients it is made for and a tag; ClientRequestCreator
 * reads fields 1 to 3 back in the order writeToParcel writes them.
 */
package fusedlocation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

public final class LocationRequestInternal extends AbstractSafeParcelable {
    public static final LocationRequest DEFAULT_REQUEST = LocationRequest.create();
    public static final List<ClientIdentity> DEFAULT_CLIENTS = Collections.emptyList();
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new ClientRequestCreator();

    public final LocationRequest request;
    public final List<ClientIdentity> clients;
    public final String tag;

    public LocationRequestInternal(LocationRequest request, List<ClientIdentity> clients, String tag) {
        this.request = request;
        this.clients = clients;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, request, flags, false);
        SafeParcelWriter.writeTypedList(dest, 2, clients, false);
        SafeParcelWriter.writeString(dest, 3, tag, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
