package app.integrity;

public final class SessionFactoryHolder {
   public static final SessionFactory instance = new SessionFactory(0);

   /**
    * Returns the single factory created at class initialisation.
    */
   public static SessionFactory getInstance() {
      return instance;
   }
}
