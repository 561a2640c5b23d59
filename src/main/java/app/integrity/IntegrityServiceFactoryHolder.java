package app.integrity;

/**
 * Shared ManagerFactory created once at class initialisation.
 */
public final class IntegrityServiceFactoryHolder {
   public static final ManagerFactory instance = new ManagerFactory();

   public static ManagerFactory getInstance() {
      return instance;
   }
}
