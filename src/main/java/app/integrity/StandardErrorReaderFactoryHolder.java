package app.integrity;

public final class StandardErrorReaderFactoryHolder {
   public static final StandardErrorReaderFactory instance = new StandardErrorReaderFactory();

   /**
    * Returns the single factory created at class initialisation.
    */
   public static StandardErrorReaderFactory getInstance() {
      return instance;
   }
}
