package app.integrity;

public final class IntegrityServiceFactory implements k5.z_2 {
   public IntegrityServiceFactory() {
   }

   public IntegrityServiceFactory(int i) {
   }

   public final Object a() {
      // Each call yields a new k5.X_2 labelled "IntegrityService".
      return new k5.X_2("IntegrityService");
   }
}
