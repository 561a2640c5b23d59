/*
 * Base for FusedApiPendingResult operations whose result is just a Status. When a call fails, the
 * failure Status itself becomes the result, so no separate failure object is built.
 */
package fusedlocation.internal;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.StatusHolder;
import location.FusedApiPendingResult;

public abstract class StatusResultOperation extends FusedApiPendingResult {
    public StatusResultOperation(ApiClient client) {
        super(client);
    }

    @Override
    public final StatusHolder createFailedResult(Status status) {
        return status;
    }

    // The int argument is not used.
    public StatusResultOperation(ApiClient client, int i) {
        super(client);
    }
}
