package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;
import com.google.android.play.integrity.internal.s;

public final class IntegrityManagerFactory implements ay {
   public final bd contextProvider;

   public final bd loggerProvider;

   public final bd clientProvider;

   public IntegrityManagerFactory(

      bd contextProvider, bd loggerProvider,
      bd clientProvider, bd errorsProvider) {
      this.contextProvider = contextProvider;
      this.loggerProvider = loggerProvider;
      this.clientProvider = clientProvider;
   }

   public final Object a() {
      // The cast means clientProvider must be a ServiceClientProvider or this throws
      // ClassCastException. Every call creates a new TokenManager and ErrorReaderImpl.
      return new TokenManager((Context)this.contextProvider.a(), ((s)this.loggerProvider.a()), ((ServiceClientProvider)this.clientProvider).a(), new ErrorReaderImpl());
   }
}
