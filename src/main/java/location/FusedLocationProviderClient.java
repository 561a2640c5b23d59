/*
 * Task-style front of FUSED_LOCATION_API: each call runs on this client's own connection to
 * LocationServices.API and completes its Task with the call's Status.
 */
package location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient extends GoogleApi<Api.ApiOptions.NoOptions> {
	public FusedLocationProviderClient(Activity activity) {
		super(activity, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public FusedLocationProviderClient(Context context) {
		super(context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener) {
		return PendingResultUtil.toVoidTask(
				LocationServices.FUSED_LOCATION_API.requestLocationUpdates(asGoogleApiClient(), request, listener));
	}

	public Task<Void> removeLocationUpdates(LocationCallback callback) {
		return PendingResultUtil.toVoidTask(
				LocationServices.FUSED_LOCATION_API.removeLocationUpdates(asGoogleApiClient(), callback));
	}

	public Task<Void> removeLocationUpdates(LocationListener listener) {
		return PendingResultUtil.toVoidTask(
				LocationServices.FUSED_LOCATION_API.removeLocationUpdates(asGoogleApiClient(), listener));
	}

	public Task<Void> flushLocations() {
		return PendingResultUtil.toVoidTask(LocationServices.FUSED_LOCATION_API.flushLocations(asGoogleApiClient()));
	}

	public Task<Void> setMockMode(boolean isMockMode) {
		return PendingResultUtil.toVoidTask(
				LocationServices.FUSED_LOCATION_API.setMockMode(asGoogleApiClient(), isMockMode));
	}

	public Task<Void> setMockLocation(Location mockLocation) {
		return PendingResultUtil.toVoidTask(
				LocationServices.FUSED_LOCATION_API.setMockLocation(asGoogleApiClient(), mockLocation));
	}
}
