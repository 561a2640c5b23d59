/*
 * Subclass of CommonStatusCodes that adds only the SETTINGS_CHANGE_UNAVAILABLE code.
 */
package location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes extends CommonStatusCodes {
	public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

	public LocationSettingsStatusCodes() {
		super();
	}
}
