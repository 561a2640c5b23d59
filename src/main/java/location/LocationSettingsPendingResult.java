/*
 * Wrapper that holds a LocationSettingsResult and exposes its settings states.
 */
package location;

/**
 * Response that carries a {@link LocationSettingsResult}.
 */
public class LocationSettingsPendingResult extends y3.u_2<LocationSettingsResult> {
	public LocationSettingsPendingResult() {
		super(0);
	}

	public LocationSettingsPendingResult(LocationSettingsResult result) {
		super(result);
	}

	/**
	 * Accepts any y3.v_2 result, not only a LocationSettingsResult.
	 */
	public LocationSettingsPendingResult(y3.v_2 result) {
		super(result);
	}

	public LocationSettingsStates getLocationSettingsStates() {
		return b().getLocationSettingsStates();
	}
}
