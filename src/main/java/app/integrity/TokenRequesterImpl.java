package app.integrity;

/**
 * Forwards every request unchanged to the shared TokenManager.
 */
public final class TokenRequesterImpl implements TokenRequester {
   public final TokenManager manager;

   public TokenRequesterImpl(TokenManager manager) {
      this.manager = manager;
   }

   public final e4.m_2<TokenResponse> requestToken(TokenRequestBase request) {
      return this.manager.requestIntegrityToken(request);
   }
}
