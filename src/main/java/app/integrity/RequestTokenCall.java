/*
 * Runs one token request against the bound service. b() sends a request built by
 * TokenManager.createTokenRequest through the manager's connection, together with a
 * TokenRequestCallback that later completes callback. Two completion sources are kept: source goes
 * to the superclass t, while callback receives the result or the failure raised inside b().
 */
package app.integrity;

import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.model.IntegrityErrorCode;
import com.google.android.play.integrity.internal.af;
import com.google.android.play.integrity.internal.n;
import com.google.android.play.integrity.internal.t;

public final class RequestTokenCall extends t {
   public final byte[] nonce;
   public final Long cloudProjectNumber;
   public final Parcelable network;
   public final TaskCompletionSource callback;
   public final TokenRequestBase request;
   public final TokenManager manager;

   public RequestTokenCall(TokenManager manager, TaskCompletionSource source, byte[] nonce, Long cloudProjectNumber, Parcelable network, TaskCompletionSource callback, TokenRequestBase request) {
      super(source);
      this.nonce = nonce;
      this.cloudProjectNumber = cloudProjectNumber;
      this.network = network;
      this.callback = callback;
      this.request = request;
      this.manager = manager;
   }

   /**
    * Errors of type af are passed on wrapped with code -9; all others go through unchanged.
    */
   public final void a(Exception error) {
      if (error instanceof af) {
         super.a(new IntegrityServiceException(IntegrityErrorCode.CANNOT_BIND_TO_SERVICE, error));
      } else {
         super.a(error);
      }

   }

   public final void b() {
      TokenManager manager;
      try {
         // The request is built from the nonce bytes, the optional cloud project number and the
         // network parcelable. The reply arrives later through TokenRequestCallback, not as a
         // return value here.
         manager = this.manager;
         ((n)manager.serviceConnection.e()).d(TokenManager.createTokenRequest(this.manager, this.nonce, this.cloudProjectNumber, this.network), new TokenRequestCallback(this.manager, this.callback));
      } catch (RemoteException e) {
         manager = this.manager;
         Object[] args = new Object[]{this.request};
         // The log records the request object through its toString, not the raw nonce bytes.
         manager.logger.c(e, "requestIntegrityToken(%s)", args);
         // trySetException leaves an already completed task unchanged instead of throwing.
         this.callback.trySetException(new IntegrityServiceException(IntegrityErrorCode.INTERNAL_ERROR, e));
      }

   }
}
