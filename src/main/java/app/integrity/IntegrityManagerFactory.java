package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;
import com.google.android.play.integrity.internal.s;

public final class IntegrityManagerFactory implements ay {
   public final bd contextProvider;

   public final bd serviceProvider;

   public final bd dialogProvider;

   public IntegrityManagerFactory(

      bd contextProvider, bd serviceProvider,
      bd dialogProvider, bd sessionProvider) {
      this.contextProvider = contextProvider;
      this.serviceProvider = serviceProvider;
      this.dialogProvider = dialogProvider;
   }

   public final Object a() {
      // The cast means dialogProvider must be a ServiceClientProvider or this throws
      // ClassCastException. Every call creates a new TokenManager and ErrorReaderImpl.
      return new TokenManager((Context)this.contextProvider.a(), ((s)this.serviceProvider.a()), ((ServiceClientProvider)this.dialogProvider).a(), new ErrorReaderImpl());
   }
}
