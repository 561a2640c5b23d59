/*
 * Base for LocationApiPendingResult operations whose result is just a Status. When a call fails, the
 * failure Status itself becomes the result, so no separate failure object is built.
 */
package fusedlocation.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import location.LocationApiPendingResult;

public abstract class StatusResultOperation extends LocationApiPendingResult {
    public StatusResultOperation(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
