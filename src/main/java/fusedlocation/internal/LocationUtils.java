/*
 * The looper that listener callbacks are delivered on: the calling thread's, or the main one.
 */
package fusedlocation.internal;

import android.os.Looper;

final class LocationUtils {
    private LocationUtils() {}

    static Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
