package app.integrity;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;

/** Builds the requester through which the standard manager asks for its tokens. */
public final class StandardTokenRequesterProvider implements ay {
   public final bd tokenManagerProvider;

   public StandardTokenRequesterProvider(bd tokenManagerProvider) {
      this.tokenManagerProvider = tokenManagerProvider;
   }

   public final Object a() {
      return new TokenRequesterImpl((TokenManager) this.tokenManagerProvider.a());
   }
}
