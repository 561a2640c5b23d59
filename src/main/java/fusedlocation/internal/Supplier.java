/*
 * Hands out a bound service; get fails with DeadObjectException once the binding is gone.
 */
package fusedlocation.internal;

import android.os.DeadObjectException;

public interface Supplier<T> {
    T get() throws DeadObjectException;
}
