/*
 * Holds the static wiring for the location APIs: CLIENT_KEY and CLIENT_BUILDER combine into API,
 * which a GoogleApiClient must be given through addApi so that getLocationApiClient can later find
 * the client stored under CLIENT_KEY. The getter factories build a fresh client on every call and
 * keep no state of their own. The deprecated FUSED_LOCATION_API, GEOFENCING_API and SETTINGS_API
 * fields are single shared instances created when the class loads.
 */
package location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.GeofencingApi;

import fusedlocation.internal.GeofencingApiImpl;
import fusedlocation.internal.LocationClient;
import fusedlocation.internal.LocationOperationHost;
import fusedlocation.internal.SettingsApiImpl;

/**
 * Entry point for the location APIs and the clients built on them.
 */
public class LocationServices {
	/**
	 * Key under which the location client is registered.
	 */
	public static final Api.ClientKey<LocationClient> CLIENT_KEY =
			new Api.ClientKey<LocationClient>();
	/**
	 * Builds the location client for {@link #API}.
	 */
	public static final Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
			new LocationClientBuilder();
	/**
	 * API bundles CLIENT_BUILDER and CLIENT_KEY under a display name; static fields initialise in
	 * textual order, so both must stay declared above this line or null would be passed in.
	 */
	public static final Api<Api.ApiOptions.NoOptions> API =
			new Api<Api.ApiOptions.NoOptions>("LocationServices.API", CLIENT_BUILDER, CLIENT_KEY);
	@Deprecated
	public static final FusedLocationProviderApi FUSED_LOCATION_API =
			new LocationOperationHost();
	@Deprecated
	public static final GeofencingApi GEOFENCING_API =
			new GeofencingApiImpl();
	@Deprecated
	public static final SettingsApi SETTINGS_API =
			new SettingsApiImpl();

	/**
	 * Creates a new {@code FusedLocationProviderClient} for the given {@code activity}.
	 *
	 * @param activity Activity
	 * @return a new instance of the Fused Location Provider client.
	 */
	public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
		// Each call returns a new client, so callers that want to reuse one must keep the instance
		// themselves.
		return new FusedLocationProviderClient(activity);
	}

	/**
	 * Creates a new {@code FusedLocationProviderClient} for the given {@code context}.
	 *
	 * @param context Context
	 * @return a new instance of the Fused Location Provider client.
	 */
	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return new FusedLocationProviderClient(context);
	}

	/**
	 * Creates a new {@code GeofencingClient} for the given {@code activity}.
	 *
	 * @param activity Activity
	 * @return a new instance of the Geofencing API client.
	 */
	public static GeofencingClient getGeofencingClient(Activity activity) {
		return new GeofencingClient(activity);
	}

	/**
	 * Creates a new {@code GeofencingClient} for the given {@code context}.
	 *
	 * @param context used when interacting with the client.
	 * @return a new instance of the Geofencing API client.
	 */
	public static GeofencingClient getGeofencingClient(Context context) {
		return new GeofencingClient(context);
	}

	/**
	 * Creates a new {@code SettingsClient} for the given {@code activity}.
	 *
	 * @param activity Activity
	 * @return a new instance of the SettingsClient.
	 */
	public static SettingsClient getSettingsClient(Activity activity) {
		return new SettingsClient(activity);
	}

	/**
	 * Creates a new {@code SettingsClient} for the given {@code context}.
	 *
	 * @param context Context used when interacting with the client.
	 * @return a new instance of the SettingsClient.
	 */
	public static SettingsClient getSettingsClient(Context context) {
		return new SettingsClient(context);
	}

	/**
	 * Gets the location client registered under {@link #CLIENT_KEY} on the given
	 * GoogleApiClient.
	 *
	 * @param targetClient The GoogleApiClient to use.
	 */
	public static LocationClient getLocationApiClient(GoogleApiClient targetClient) {
		// Checks that a client was supplied before getClient() is called on it.
		Preconditions.checkArgument(targetClient != null, "GoogleApiClient parameter is required.");
		// The lookup is keyed by CLIENT_KEY, the same key API was built with, so it only finds a
		// client when API was added to targetClient.
		LocationClient client = targetClient.getClient(CLIENT_KEY);
		// This second check covers a client built without LocationServices.API and reports how to
		// add it.
		Preconditions.checkState(client != null,
				"GoogleApiClient is not configured to use the LocationServices.API Api. Pass this "
				+ "into GoogleApiClient.Builder#addApi() to use this feature.");
		return client;
	}

}
