/*
 * Same failure rule as StatusResultOperation but built on LocationApiPendingResult: a failed call
 * yields its Status as the result. The geofencing operations here extend it.
 */
package fusedlocation.internal;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.StatusHolder;
import location.LocationApiPendingResult;

public abstract class StatusOperation extends LocationApiPendingResult {
    public StatusOperation(ApiClient client) {
        super(client);
    }

    @Override
    public final StatusHolder createFailedResult(Status status) {
        return status;
    }

    // The int argument is not used.
    public StatusOperation(ApiClient client, int i) {
        super(client);
    }
}
