package app.integrity;

/**
 * Shared ErrorReaderFactory created once at class initialisation.
 */
public final class ErrorReaderFactoryHolder {
   public static final ErrorReaderFactory instance = new ErrorReaderFactory();

   public static ErrorReaderFactory getInstance() {
      return instance;
   }
}
