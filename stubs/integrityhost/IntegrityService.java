package integrityhost;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.integrity.model.IntegrityErrorCode;
import com.google.android.play.integrity.internal.n;
import com.google.android.play.integrity.internal.p;
import com.google.android.play.integrity.internal.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Store's integrity service, an attestation host this machine lacks. It
 * refuses every token request and every dialog request: its answer carries the error code
 * API_NOT_AVAILABLE. It keeps each request it was sent, in order. The host binds it as the service
 * of the intent that the app's TokenManager binds.
 */
public class IntegrityService extends Binder implements n {

    public final List<Bundle> requests = Collections.synchronizedList(new ArrayList<>());

    public IntegrityService() {
        attachInterface(this, "com.google.android.play.core.integrity.protocol.IIntegrityService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** A token request. */
    @Override
    public void d(Bundle request, p callback) throws RemoteException {
        requests.add(request);
        callback.b(refusal());
    }

    /** A dialog request. */
    @Override
    public void c(Bundle request, r callback) throws RemoteException {
        requests.add(request);
        callback.b(refusal());
    }

    static Bundle refusal() {
        Bundle answer = new Bundle();
        answer.putInt("error", IntegrityErrorCode.API_NOT_AVAILABLE);
        return answer;
    }
}
