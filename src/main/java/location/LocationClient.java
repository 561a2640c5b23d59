/*
 * Client subclass of y3.h_2 that adds only a fixed CLIENT_VERSION constant.
 */
package location;

public class LocationClient extends y3.h_2 {
	public static final int CLIENT_VERSION = 8502;

	public LocationClient() {
		super(0);
	}
}
