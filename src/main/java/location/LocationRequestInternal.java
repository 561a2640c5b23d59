/*
 * The four-field record that LocationRequestInternalCreator rebuilds: two ints and two longs,
 * kept as read.
 */
package location;

public final class LocationRequestInternal {
	public final int requestNotifyIntentCode;
	public final int expirationCount;
	public final long interval;
	public final long expiration;

	public LocationRequestInternal(int requestNotifyIntentCode, int expirationCount, long interval,
			long expiration) {
		this.requestNotifyIntentCode = requestNotifyIntentCode;
		this.expirationCount = expirationCount;
		this.interval = interval;
		this.expiration = expiration;
	}
}
