package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;
import com.google.android.play.integrity.internal.s;

/** Builds the standard component's TokenManager, with the standard reader of service errors. */
public final class TokenManagerProvider implements ay {
   public final bd contextProvider;
   public final bd serviceProvider;
   public final bd clientProvider;
   public final bd errorsProvider;

   public TokenManagerProvider(bd contextProvider, bd serviceProvider, bd clientProvider, bd errorsProvider) {
      this.contextProvider = contextProvider;
      this.serviceProvider = serviceProvider;
      this.clientProvider = clientProvider;
      this.errorsProvider = errorsProvider;
   }

   public final Object a() {
      return new TokenManager((Context) this.contextProvider.a(), (s) this.serviceProvider.a(),
            ((ServiceClientProvider) this.clientProvider).a(), (ErrorReader) this.errorsProvider.a());
   }
}
