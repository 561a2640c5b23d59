/*
 * Wrapper that holds a LocationSettingsResult and exposes its settings states.
 */
package location;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

/**
 * Response that carries a {@link LocationSettingsResult}.
 */
public class LocationSettingsResponse extends Response<LocationSettingsResult> {
	public LocationSettingsResponse() {
		super();
	}

	public LocationSettingsResponse(LocationSettingsResult result) {
		super(result);
	}

	/**
	 * Takes any Result; it must be a LocationSettingsResult.
	 */
	public LocationSettingsResponse(Result result) {
		super((LocationSettingsResult) result);
	}

	public LocationSettingsStates getLocationSettingsStates() {
		return getResult().getLocationSettingsStates();
	}
}
