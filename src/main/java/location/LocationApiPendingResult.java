/*
 * Abstract base for API calls whose result type R extends y3.v_2; every instance is registered
 * against LocationServices.API.
 */
package location;

/**
 * Base class for calls made through {@link LocationServices#API}.
 */
public abstract class LocationApiPendingResult<R extends y3.v_2> extends
		com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, W3.A_2> {

	public LocationApiPendingResult(y3.l_2 client) {
		super(LocationServices.API, client);
	}
}
