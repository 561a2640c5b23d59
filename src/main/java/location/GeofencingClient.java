/*
 * Task-style front of GEOFENCING_API: each call runs on this client's own connection to
 * LocationServices.API and completes its Task with the call's Status.
 */
package location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class GeofencingClient extends GoogleApi<Api.ApiOptions.NoOptions> {
	public GeofencingClient(Activity activity) {
		super(activity, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public GeofencingClient(Context context) {
		super(context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}

	public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
		return PendingResultUtil.toVoidTask(
				LocationServices.GEOFENCING_API.addGeofences(asGoogleApiClient(), request, pendingIntent));
	}

	public Task<Void> removeGeofences(List<String> requestIds) {
		return PendingResultUtil.toVoidTask(
				LocationServices.GEOFENCING_API.removeGeofences(asGoogleApiClient(), requestIds));
	}

	public Task<Void> removeGeofences(PendingIntent pendingIntent) {
		return PendingResultUtil.toVoidTask(
				LocationServices.GEOFENCING_API.removeGeofences(asGoogleApiClient(), pendingIntent));
	}
}
