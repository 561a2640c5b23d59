package app.integrity;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.integrity.internal.o;

/**
 * Receives the service's answer to one token request: fails the request's task with the error, or
 * ends it with the token and a dialog that goes back through the same TokenManager.
 */
public final class IntegrityManagerState extends o {
   public final TokenManager dialogPresenter;
   public final TaskCompletionSource result;

   public IntegrityManagerState(TokenManager dialogPresenter, TaskCompletionSource result) {
      this.dialogPresenter = dialogPresenter;
      this.result = result;
   }

   public final void b(Bundle answer) {
      this.dialogPresenter.serviceConnection.v(this.result);
      ApiException error = this.dialogPresenter.errors.readError(answer);
      if (error != null) {
         this.result.trySetException(error);
      } else {
         this.result.trySetResult(new TokenResponseBuilder().setToken(answer.getString("token"))
               .setIntegrityDialogWrapper(new DialogWrapperImpl(this, this.dialogPresenter.packageName, answer.getLong("request.token.sid"))).build());
      }
   }
}
