package app.integrity;

import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.model.IntegrityErrorCode;
import com.google.android.play.integrity.internal.af;
import com.google.android.play.integrity.internal.n;
import com.google.android.play.integrity.internal.t;

public final class PrepareTokenCall extends t {
   public final byte[] requestBytes;
   public final Long cloudProjectNumber;
   public final Parcelable dialogParams;
   public final TaskCompletionSource callback;
   public final TokenRequestBase request;
   public final TokenManager manager;

   public PrepareTokenCall(TokenManager manager, TaskCompletionSource source, byte[] requestBytes, Long cloudProjectNumber, Parcelable dialogParams, TaskCompletionSource callback, TokenRequestBase request) {
      super(source);
      this.requestBytes = requestBytes;
      this.cloudProjectNumber = cloudProjectNumber;
      this.dialogParams = dialogParams;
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

   /**
    * A RemoteException from the remote call is logged with the request and handed to the callback
    * as code -100, so it never escapes b().
    */
   public final void b() {
      TokenManager manager;
      try {
         manager = this.manager;
         ((n)manager.serviceConnection.e()).d(TokenManager.createTokenRequest(this.manager, this.requestBytes, this.cloudProjectNumber, this.dialogParams), new TokenRequestCallback(this.manager, this.callback));
      } catch (RemoteException e) {
         manager = this.manager;
         Object[] args = new Object[]{this.request};
         manager.logger.c(e, "requestIntegrityToken(%s)", args);
         this.callback.trySetException(new IntegrityServiceException(IntegrityErrorCode.INTERNAL_ERROR, e));
      }

   }
}
