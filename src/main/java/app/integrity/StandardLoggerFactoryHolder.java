package app.integrity;

/** The standard component's logger factory: the same one as the classic component's. */
public final class StandardLoggerFactoryHolder {
   public static LoggerFactory getInstance() {
      return LoggerFactoryHolder.instance;
   }
}
