package app.integrity;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class ShowDialogCall extends k5.Y_2 {
   public final Bundle extras;
   public final Activity activity;
   public final e4.n_2 callback;
   public final int requestCode;
   public final TokenManager manager;

   public ShowDialogCall(TokenManager manager, e4.n_2 source, Bundle extras, Activity activity, e4.n_2 callback, int requestCode) {
      super(source);
      this.extras = extras;
      this.activity = activity;
      this.callback = callback;
      this.requestCode = requestCode;
      this.manager = manager;
   }

   /**
    * Same pattern as PrepareTokenCall: a RemoteException is logged with the request code and
    * reported to the callback as code -100.
    */
   public final void b() {
      try {
         TokenManager manager = this.manager;
         k5.f_2 connection = manager.serviceConnection;
         ((k5.S_2)connection.n).n(this.extras, this.manager.callbackFactory.createCallback(this.activity, this.callback, connection));
      } catch (RemoteException e) {
         TokenManager manager = this.manager;
         Object[] args = new Object[]{this.requestCode};
         manager.logger.c(e, "requestAndShowDialog(%s)", args);
         this.callback.d(new ComponentKinds(-100, e));
      }

   }
}
