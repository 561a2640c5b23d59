/*
 * Builds the LocationClient that a GoogleApiClient binds for LocationServices.API.
 */
package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import fusedlocation.internal.LocationClient;

final class LocationClientBuilder extends Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions> {
	@Override
	public LocationClient buildClient(Context context, Looper looper, ClientSettings settings,
			Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks,
			OnConnectionFailedListener failedListener) {
		return new LocationClient(context, looper, settings, callbacks, failedListener);
	}
}
