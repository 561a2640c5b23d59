package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;
import com.google.android.play.integrity.internal.s;

/** Builds the standard component's TokenManager, with the standard reader of service errors. */
public final class TokenManagerProvider implements ay {
   public final bd contextProvider;
   public final bd loggerProvider;
   public final bd clientProvider;
   public final bd errorsProvider;

   public TokenManagerProvider(bd contextProvider, bd loggerProvider, bd clientProvider, bd errorsProvider) {
      this.contextProvider = contextProvider;
      this.loggerProvider = loggerProvider;
      this.clientProvider = clientProvider;
      this.errorsProvider = errorsProvider;
   }

   public final Object a() {
      return new TokenManager((Context) this.contextProvider.a(), (s) this.loggerProvider.a(),
            ((ServiceClientProvider) this.clientProvider).a(), (ErrorReader) this.errorsProvider.a());
   }
}
