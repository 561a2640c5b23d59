package app.integrity;

public final class SessionFactoryHolder {
   public static final SessionFactory instance = new SessionFactory();

   /**
    * Returns the single factory created at class initialisation.
    */
   public static SessionFactory getInstance() {
      return instance;
   }
}
