package app.integrity;

import android.os.Parcelable;
import android.os.RemoteException;

public final class PrepareTokenCall extends k5.Y_2 {
   public final byte[] requestBytes;
   public final Long cloudProjectNumber;
   public final Parcelable dialogParams;
   public final e4.n_2 callback;
   public final TokenRequestBase request;
   public final TokenManager manager;

   public PrepareTokenCall(TokenManager manager, e4.n_2 source, byte[] requestBytes, Long cloudProjectNumber, Parcelable dialogParams, e4.n_2 callback, TokenRequestBase request) {
      super(source);
      this.requestBytes = requestBytes;
      this.cloudProjectNumber = cloudProjectNumber;
      this.dialogParams = dialogParams;
      this.callback = callback;
      this.request = request;
      this.manager = manager;
   }

   /**
    * Errors of type k5.g_2 are passed on wrapped with code -9; all others go through unchanged.
    */
   public final void a(Exception error) {
      if (error instanceof k5.g_2) {
         super.a(new ComponentKinds(-9, error));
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
         ((k5.S_2)manager.serviceConnection.n).p1(TokenManager.createTokenRequest(this.manager, this.requestBytes, this.cloudProjectNumber, this.dialogParams), new IntegrityManagerState(this.manager, this.callback));
      } catch (RemoteException e) {
         manager = this.manager;
         Object[] args = new Object[]{this.request};
         manager.logger.c(e, "requestIntegrityToken(%s)", args);
         this.callback.d(new ComponentKinds(-100, e));
      }

   }
}
