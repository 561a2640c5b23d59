package app.integrity;

/**
 * One factory instance, created when the class initialises and shared by every caller.
 */
public final class IntegrityServiceHolder {
   public static final IntegrityServiceFactory instance = new IntegrityServiceFactory();

   public static IntegrityServiceFactory getInstance() {
      return instance;
   }
}
