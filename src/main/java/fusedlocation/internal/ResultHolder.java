/*
 * The fused-provider callback handed to the service with a queued call: the status that the
 * service reports on it completes that call.
 */
package fusedlocation.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class ResultHolder extends FusedLocationCallbackStub {
    private final BaseImplementation.ResultHolder<Status> call;

    public ResultHolder(BaseImplementation.ResultHolder<Status> call) {
        this.call = call;
    }

    @Override
    public void onLocationResult(LocationStatusResult status) {
        call.setResult(status.getStatus());
    }

    @Override
    public void onLocationAvailability() {}
}
