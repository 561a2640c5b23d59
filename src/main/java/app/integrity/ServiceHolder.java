package app.integrity;

/** The standard component's logger factory: the same one as the classic component's. */
public final class ServiceHolder {
   public static IntegrityServiceFactory getInstance() {
      return IntegrityServiceHolder.instance;
   }
}
