package app.integrity;

import com.google.android.gms.tasks.Task;

/** Requests an integrity token from the integrity service. */
public interface TokenRequester {
   Task<TokenResponse> requestToken(TokenRequestBase request);
}
