/*
 * Client subclass of CommonStatusCodes that adds only a fixed CLIENT_VERSION constant.
 */
package location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationClient extends CommonStatusCodes {
	public static final int CLIENT_VERSION = 8502;

	public LocationClient() {
		super();
	}
}
