package app.integrity;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;

/** Builds the standard IntegrityManager on the component's token requester. */
public final class IntegrityManagerProvider implements ay {
   public final bd tokenManagerProvider;
   public final bd requesterProvider;

   public IntegrityManagerProvider(bd tokenManagerProvider, bd requesterProvider) {
      this.tokenManagerProvider = tokenManagerProvider;
      this.requesterProvider = requesterProvider;
   }

   public final Object a() {
      return new IntegrityManagerImpl((TokenRequester) this.requesterProvider.a());
   }
}
