/*
 * Task-style front of SETTINGS_API: the check runs on this client's own connection to
 * LocationServices.API, and its Task carries the result as a LocationSettingsResponse.
 */
package location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;

public class SettingsClient extends GoogleApi<Api.ApiOptions.NoOptions> {
	public SettingsClient(Activity activity) {
		super(activity, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public SettingsClient(Context context) {
		super(context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
		return PendingResultUtil.toResponseTask(
				LocationServices.SETTINGS_API.checkLocationSettings(asGoogleApiClient(), request),
				new LocationSettingsResponse());
	}
}
