/*
 * Abstract base for API calls whose result type R extends Result; every instance is registered
 * against LocationServices.API.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import fusedlocation.internal.LocationClient;

/**
 * Base class for calls made through {@link LocationServices#API}.
 */
public abstract class LocationApiPendingResult<R extends Result> extends
		com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, LocationClient> {

	public LocationApiPendingResult(GoogleApiClient client) {
		super(LocationServices.API, client);
	}

	/**
	 * The calls implement execute; the bound client runs them through doExecute.
	 */
	@Override
	protected void doExecute(LocationClient client) throws RemoteException {
		execute(client);
	}

	public abstract void execute(Api.Client client) throws RemoteException;
}
