package app.integrity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.integrity.internal.ae;
import com.google.android.play.integrity.internal.s;

/**
 * Talks to the Play Store's integrity service: each token or dialog request runs as a remote call
 * on the service connection, which binds the service when a call needs it.
 */
public final class TokenManager {
   public static final Intent SERVICE_INTENT =
         new Intent("com.google.android.play.core.integrity.BIND_INTEGRITY_SERVICE").setPackage("com.android.vending");

   public final String packageName;
   public final s logger;
   public final ServiceClientProvider.CallbackFactory callbackFactory;
   public final ErrorReader errors;
   public final ae serviceConnection;

   public TokenManager(Context context, s logger, ServiceClientProvider.CallbackFactory callbackFactory, ErrorReader errors) {
      this.packageName = context.getPackageName();
      this.logger = logger;
      this.callbackFactory = callbackFactory;
      this.errors = errors;
      this.serviceConnection = new ae(context, logger, "IntegrityService", SERVICE_INTENT, new BinderAdapter(), null);
   }

   /** The nonce is URL-safe Base64; the service gets its bytes. */
   public final Task<TokenResponse> requestIntegrityToken(TokenRequestBase request) {
      this.logger.d("requestIntegrityToken(%s)", request);
      byte[] nonce = Base64.decode(request.getNonce(), Base64.URL_SAFE | Base64.NO_WRAP);
      TaskCompletionSource<TokenResponse> result = new TaskCompletionSource<>();
      this.serviceConnection.t(new RequestTokenCall(this, result, nonce, request.getCloudProjectNumber(), null, result, request), result);
      return result.getTask();
   }

   public static Bundle createTokenRequest(TokenManager manager, byte[] nonce, Long cloudProjectNumber, Parcelable network) {
      Bundle request = new Bundle();
      request.putString("package.name", manager.packageName);
      request.putByteArray("nonce", nonce);
      if (cloudProjectNumber != null) {
         request.putLong("cloud.prj", cloudProjectNumber);
      }
      if (network != null) {
         request.putParcelable("network", network);
      }
      return request;
   }

   /** Asks the service to show the dialog that extras describe over activity. */
   public final Task<Integer> present(Activity activity, Bundle extras) {
      TaskCompletionSource<Integer> result = new TaskCompletionSource<>();
      this.serviceConnection.t(new ShowDialogCall(this, result, extras, activity, result, extras.getInt("dialog.intent.type")), result);
      return result.getTask();
   }
}
