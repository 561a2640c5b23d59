package app.integrity;

import android.content.Context;

public final class IntegrityComponentImpl implements Component {

   public final k5.D_2 contextProvider;

   public final k5.D_2 serviceProvider;

   public final k5.D_2 clientProvider;

   public final k5.D_2 tokenManagerProvider;

   public final k5.D_2 managerProvider;

   public final k5.D_2 integrityManagerProvider;

   public final IntegrityManager getIntegrityManager() {
      return (IntegrityManager)this.integrityManagerProvider.a();
   }

   /**
    * Order matters: tokenManagerProvider must exist before the two providers built from it, and
    * each field is read only after assignment.
    */
   public IntegrityComponentImpl(Context context, ComponentImplMarker marker) {
      this.contextProvider = k5.A_2.b(context);
      this.serviceProvider = k5.y_2.b(ServiceHolder.getInstance());
      SessionFactory factory = SessionFactoryHolder.getInstance();
      this.clientProvider = new ServiceClientProvider(this.contextProvider, factory);
      // Same instance getInstance returned above.
      factory = SessionFactoryHolder.instance;
      this.tokenManagerProvider
         = k5.y_2.b(new TokenManagerProvider(this.contextProvider, this.serviceProvider, this.clientProvider, factory));
      this.managerProvider = k5.y_2.b(new ServiceProvider(this.tokenManagerProvider));
      this.integrityManagerProvider
         = k5.y_2.b(new IntegrityManagerProvider(this.tokenManagerProvider, this.managerProvider));
   }
}
