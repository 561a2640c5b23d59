package app.integrity;

import android.content.Context;

public final class IntegrityManagerFactory implements k5.z_2 {
   public final k5.F_2 contextProvider;

   public final k5.F_2 serviceProvider;

   public final k5.F_2 dialogProvider;

   public IntegrityManagerFactory(

      k5.F_2 contextProvider, k5.F_2 serviceProvider,
      k5.F_2 dialogProvider, k5.F_2 sessionProvider) {
      this.contextProvider = contextProvider;
      this.serviceProvider = serviceProvider;
      this.dialogProvider = dialogProvider;
   }

   public final Object a() {
      // The cast means dialogProvider must be a ServiceClientProvider or this throws
      // ClassCastException. Every call creates a new TokenManager and ManagerImpl.
      return new TokenManager((Context)this.contextProvider.a(), ((k5.X_2)this.serviceProvider.a()), ((ServiceClientProvider)this.dialogProvider).a(), new ManagerImpl(0));
   }
}
