/*
 * Same failure rule as StatusResultOperation but built on LocationApiPendingResult: a failed call
 * yields its Status as the result. The geofencing operations here extend it.
 */
package fusedlocation.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import location.LocationApiPendingResult;

public abstract class StatusOperation extends LocationApiPendingResult {
    public StatusOperation(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
