/*
 * Supplies the LocationService by casting whatever its BaseGmsClient returns. get declares
 * DeadObjectException, so each caller must handle it.
 */
package fusedlocation.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class ServiceProvider implements Supplier<LocationService> {
    public final BaseGmsClient<?> provider;

    public ServiceProvider(BaseGmsClient<?> provider) {
        this.provider = provider;
    }

    public final LocationService get() throws DeadObjectException {
        return (LocationService) this.provider.getService();
    }
}
