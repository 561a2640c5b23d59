package app.integrity;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.integrity.internal.o;

/**
 * Receives the service's answer to one token request: fails the request's task with the error, or
 * ends it with the token and a dialog that goes back through the same TokenManager.
 */
public final class TokenRequestCallback extends o {
   public final TokenManager manager;
   public final TaskCompletionSource result;

   public TokenRequestCallback(TokenManager manager, TaskCompletionSource result) {
      this.manager = manager;
      this.result = result;
   }

   public final void b(Bundle answer) {
      this.manager.serviceConnection.v(this.result);
      ApiException error = this.manager.errors.readError(answer);
      if (error != null) {
         this.result.trySetException(error);
      } else {
         this.result.trySetResult(new TokenResponseBuilder().setToken(answer.getString("token"))
               .setIntegrityDialogWrapper(new DialogWrapperImpl(this, this.manager.packageName, answer.getLong("request.token.sid"))).build());
      }
   }
}
