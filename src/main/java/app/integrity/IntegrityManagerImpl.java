package app.integrity;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * The standard IntegrityManager: preparing keeps the cloud project number, and each request then
 * asks the integrity service for a token whose nonce is the request hash.
 */
public final class IntegrityManagerImpl implements IntegrityManager {
   public final TokenRequester requester;

   public IntegrityManagerImpl(TokenRequester requester) {
      this.requester = requester;
   }

   public final Task<IntegrityManager.IntegrityTokenProvider> prepareIntegrityToken(IntegrityManager.PrepareRequest prepared) {
      long cloudProjectNumber = prepared.getCloudProjectNumber();
      return Tasks.forResult(request -> {
         byte[] hash = Objects.toString(request.getRequestHash(), "").getBytes(StandardCharsets.UTF_8);
         TokenRequestBase tokenRequest = new IntegrityRequestBuilderNonce()
               .setNonce(Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP)).setCloudProjectNumber(cloudProjectNumber).build();
         return this.requester.requestToken(tokenRequest).onSuccessTask(response -> Tasks.forResult(new IntegrityManager.IntegrityToken() {
            public String getToken() {
               return response.getToken();
            }

            public Task<Integer> launchDialog(Activity activity, int requestCode) {
               return response.launchDialog(activity, requestCode);
            }
         }));
      });
   }
}
