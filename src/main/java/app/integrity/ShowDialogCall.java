/*
 * Asks the bound service to show a dialog. b() passes the extras bundle together with a callback
 * that the manager's callbackFactory builds from the activity, the completion source and the
 * connection. source goes to the superclass t, while callback is the one completed when the remote
 * call fails here.
 */
package app.integrity;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.model.IntegrityErrorCode;
import com.google.android.play.integrity.internal.ae;
import com.google.android.play.integrity.internal.n;
import com.google.android.play.integrity.internal.t;

public final class ShowDialogCall extends t {
   public final Bundle extras;
   public final Activity activity;
   public final TaskCompletionSource callback;
   public final int requestCode;
   public final TokenManager manager;

   public ShowDialogCall(TokenManager manager, TaskCompletionSource source, Bundle extras, Activity activity, TaskCompletionSource callback, int requestCode) {
      super(source);
      this.extras = extras;
      this.activity = activity;
      this.callback = callback;
      this.requestCode = requestCode;
      this.manager = manager;
   }

   /**
    * Same pattern as RequestTokenCall: a RemoteException is logged with the request code and
    * reported to the callback as code -100.
    */
   public final void b() {
      try {
         TokenManager manager = this.manager;
         // The connection is read once and used both to reach the service and to build the
         // callback.
         ae connection = manager.serviceConnection;
         ((n)connection.e()).c(this.extras, this.manager.callbackFactory.createCallback(this.activity, this.callback, connection));
      } catch (RemoteException e) {
         TokenManager manager = this.manager;
         // Only the request code goes into the log; the extras bundle and activity are left out.
         Object[] args = new Object[]{this.requestCode};
         manager.logger.c(e, "requestAndShowDialog(%s)", args);
         // If the task is already complete, trySetException leaves it as it is.
         this.callback.trySetException(new IntegrityServiceException(IntegrityErrorCode.INTERNAL_ERROR, e));
      }

   }
}
