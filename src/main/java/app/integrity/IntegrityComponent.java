package app.integrity;

import android.content.Context;

public final class IntegrityComponent {

   public final k5.D_2 contextProvider;

   public final k5.D_2 serviceProvider;

   public final k5.D_2 clientProvider;

   public final k5.D_2 managerProvider;

   public final k5.D_2 requesterProvider;

   /**
    * Each call goes through requesterProvider.
    */
   public final TokenRequester getIntegrityManager() {
      return (TokenRequester)this.requesterProvider.a();
   }

   /**
    * Assignment order matters: each provider is built from fields set above it, and reading one
    * earlier would pass null.
    */
   public IntegrityComponent(Context context, ComponentMarker marker) {
      this.contextProvider = k5.A_2.b(context);
      this.serviceProvider = k5.y_2.b(IntegrityServiceHolder.getInstance());
      ManagerFactory factory = IntegrityServiceFactoryHolder.getInstance();
      this.clientProvider = new ServiceClientProvider(this.contextProvider, factory);
      // Same instance getInstance returned above.
      factory = IntegrityServiceFactoryHolder.instance;
      this.managerProvider
         = k5.y_2.b(new IntegrityManagerFactory(this.contextProvider, this.serviceProvider, this.clientProvider, factory));
      this.requesterProvider = k5.y_2.b(new TokenRequesterProvider(this.managerProvider));
   }
}
