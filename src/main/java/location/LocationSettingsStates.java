/*
 * Holds six final booleans that describe GPS, network and BLE sources, each both as usable and as
 * present, plus two combined checks. Instances come from the constructor, from
 * LocationSettingsStatesCreator, or from an Intent extra through fromIntent. writeToParcel uses
 * field numbers 1 to 6 in constructor order.
 */
package location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

/**
 * Six flags telling which location sources are usable and which are present.
 */
public final class LocationSettingsStates extends AbstractSafeParcelable {
	public static final Parcelable.Creator<LocationSettingsStates> CREATOR =
			new LocationSettingsStatesCreator();
	/**
	 * Whether the GPS (Global Positioning System) locations are usable or not.
	 */
	public final boolean gpsUsable;
	public final boolean networkLocationUsable;
	public final boolean gpsPresent;
	/**
	 * Whether the network locations are present or not.
	 */
	public final boolean networkLocationPresent;
	public final boolean bleUsable;
	public final boolean blePresent;

	/**
	 * Constructs a new {@code LocationSettingsStates}. Used by {@code
	 * LocationSettingsStatesCreator#createFromParcel(android.os.Parcel)}.
	 */
	public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable,
			boolean gpsPresent, boolean networkLocationPresent,
			boolean bleUsable, boolean blePresent) {
		super();
		this.gpsUsable = gpsUsable;
		this.networkLocationUsable = networkLocationUsable;
		this.gpsPresent = gpsPresent;
		this.networkLocationPresent = networkLocationPresent;
		this.bleUsable = bleUsable;
		this.blePresent = blePresent;
	}

	/**
	 * Returns the location settings states from the given Intent.
	 */
	public static LocationSettingsStates fromIntent(Intent intent) {
		// Reads the extra stored under this key with CREATOR, so the key must match whatever put
		// the states into the Intent.
		return SafeParcelableSerializer.deserializeFromIntentExtra(
				intent, "com.google.android.gms.location.LOCATION_SETTINGS_STATES", CREATOR);
	}

	/**
	 * Checks if there are ble in the current system.
	 */
	public boolean isBlePresent() {
		return blePresent;
	}

	/**
	 * Checks if there are GPS locations in the current system.
	 */
	public boolean isGpsPresent() {
		return gpsPresent;
	}

	/**
	 * Checks if there are network locations in the current system.
	 */
	public boolean isNetworkLocationPresent() {
		return networkLocationPresent;
	}

	/**
	 * Checks if GPS locations are usable.
	 */
	public boolean isGpsUsable() {
		return gpsUsable;
	}

	/**
	 * Checks if at least one of the following is true: 1. there are network locations in the
	 * current system. 2. ble is usable.
	 */
	public boolean isNetworkOrBlePresent() {
		// Pairs networkLocationPresent with bleUsable rather than blePresent: network absent,
		// bleUsable true and blePresent false gives true, while network absent, bleUsable false
		// and blePresent true gives false.
		return networkLocationPresent || bleUsable;
	}

	public boolean isLocationUsable() {
		// BLE is not considered here; gpsUsable false with networkLocationUsable true gives true,
		// and both false gives false.
		return gpsUsable || networkLocationUsable;
	}

	public boolean isBleUsable() {
		return bleUsable;
	}

	public boolean isNetworkLocationUsable() {
		return networkLocationUsable;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field numbers 1 to 6 follow constructor order and must stay in step with
		// LocationSettingsStatesCreator.
		int out = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeBoolean(dest, 1, gpsUsable);
		SafeParcelWriter.writeBoolean(dest, 2, networkLocationUsable);
		SafeParcelWriter.writeBoolean(dest, 3, gpsPresent);
		SafeParcelWriter.writeBoolean(dest, 4, networkLocationPresent);
		SafeParcelWriter.writeBoolean(dest, 5, bleUsable);
		SafeParcelWriter.writeBoolean(dest, 6, blePresent);
		SafeParcelWriter.finishObjectHeader(dest, out);
	}
}
