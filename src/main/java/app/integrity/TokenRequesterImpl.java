/*
 * Adapts TokenManager to TokenRequester. requestToken hands each request to the manager's
 * requestIntegrityToken and returns its Task unchanged.
 */
package app.integrity;

import com.google.android.gms.tasks.Task;

public final class TokenRequesterImpl implements TokenRequester {
   public final TokenManager manager;

   public TokenRequesterImpl(TokenManager manager) {
      this.manager = manager;
   }

   public final Task<TokenResponse> requestToken(TokenRequestBase request) {
      return this.manager.requestIntegrityToken(request);
   }
}
