/*
 * Carries a list of location requests, the alwaysShow and needBle flags and an optional
 * StringTriple attribution across a parcel. Builder gathers non-null requests and the flags, and
 * build hands its own list straight to the constructor. writeToParcel emits fields 1, 2, 3 and 5,
 * which LocationSettingsRequestCreator reads back by the same numbers.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A list of location requests with two flags and an optional attribution. It can be created
 * using the {@code LocationSettingsRequest.Builder}.
 */
public final class LocationSettingsRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<LocationSettingsRequest> CREATOR =
			new LocationSettingsRequestCreator();
	/**
	 * The location requests.
	 */
	public final List<LocationRequest> locationRequests;
	public final boolean alwaysShow;
	public final boolean needBle;
	/**
	 * Unlike the other fields this one is not final, and build always leaves it null.
	 */
	public StringTriple attribution;

	public LocationSettingsRequest(List<LocationRequest> locationRequests,
			boolean alwaysShow, boolean needBle, StringTriple attribution) {
		super();
		// The list is stored as given, not copied; from Builder.build it is the builder's own
		// list, so requests added to the builder afterwards also appear here.
		this.locationRequests = locationRequests;
		this.alwaysShow = alwaysShow;
		this.needBle = needBle;
		this.attribution = attribution;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields 1, 2, 3 and 5 must keep the numbers LocationSettingsRequestCreator switches on;
		// number 4 is not used.
		int out = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeTypedList(dest, 1, Collections.unmodifiableList(locationRequests), false);
		SafeParcelWriter.writeBoolean(dest, 2, alwaysShow);
		SafeParcelWriter.writeBoolean(dest, 3, needBle);
		SafeParcelWriter.writeParcelable(dest, 5, attribution, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, out);
	}

	/**
	 * Builder for {@code LocationSettingsRequest}
	 */
	public static final class Builder {
		/**
		 * location requests to set in the request.
		 */
		public final ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
		public boolean alwaysShow = false;
		public boolean needBle = false;

		/**
		 * Adds a collection of location requests to the {@code LocationSettingsRequest}.
		 */
		public Builder addAllLocationRequests(Collection<LocationRequest> locationRequestCollection) {
			// A null collection throws NullPointerException in this loop, while null elements
			// inside it are dropped.
			for (LocationRequest locationRequest : locationRequestCollection) {
				/**
				 * Filter those null value of {@code locationRequest}
				 */
				if (locationRequest != null) {
					requests.add(locationRequest);
				}
			}
			return this;
		}

		/**
		 * Adds a location request to set in the {@code LocationSettingsRequest}.
		 */
		public Builder addLocationRequest(LocationRequest locationRequest) {
			/**
			 * Filter those null value of {@code locationRequest}
			 */
			if (locationRequest != null) {
				requests.add(locationRequest);
			}
			return this;
		}

		/**
		 * Constructs {@code LocationSettingsRequest} from the collected {@code requests} and
		 * flags, without an attribution.
		 */
		public LocationSettingsRequest build() {
			// build can be called repeatedly, and every result shares the same requests list.
			return new LocationSettingsRequest(requests, alwaysShow, needBle, null);
		}

		/**
		 * Sets the {@code alwaysShow} flag.
		 */
		public Builder setAlwaysShow(boolean alwaysShow) {
			this.alwaysShow = alwaysShow;
			return this;
		}

		/**
		 * Sets the {@code needBle} flag.
		 */
		public Builder setNeedBle(boolean needBle) {
			this.needBle = needBle;
			return this;
		}
	}
}
