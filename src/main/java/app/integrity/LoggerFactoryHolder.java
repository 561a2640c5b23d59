package app.integrity;

/**
 * One factory instance, created when the class initialises and shared by every caller.
 */
public final class LoggerFactoryHolder {
   public static final LoggerFactory instance = new LoggerFactory();

   public static LoggerFactory getInstance() {
      return instance;
   }
}
