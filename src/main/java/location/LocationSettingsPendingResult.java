/*
 * Wrapper that holds a LocationSettingsResult and exposes its settings states.
 */
package location;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

/**
 * Response that carries a {@link LocationSettingsResult}.
 */
public class LocationSettingsPendingResult extends Response<LocationSettingsResult> {
	public LocationSettingsPendingResult() {
		super();
	}

	public LocationSettingsPendingResult(LocationSettingsResult result) {
		super(result);
	}

	/**
	 * Takes any Result; it must be a LocationSettingsResult.
	 */
	public LocationSettingsPendingResult(Result result) {
		super((LocationSettingsResult) result);
	}

	public LocationSettingsStates getLocationSettingsStates() {
		return getResult().getLocationSettingsStates();
	}
}
