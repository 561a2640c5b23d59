/*
 * Supplies the LocationService by casting whatever the ServiceConnector returns. get declares
 * DeadObjectException, so each caller must handle it.
 */
package fusedlocation.internal;

import android.os.DeadObjectException;

public final class ServiceProvider implements Supplier<LocationService> {
    public final ServiceConnector provider;

    public ServiceProvider(ServiceConnector provider) {
        this.provider = provider;
    }

    public final LocationService get() throws DeadObjectException {
        return (LocationService) this.provider.getService();
    }
}
