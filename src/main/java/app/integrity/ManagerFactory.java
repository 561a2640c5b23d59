package app.integrity;

public final class ManagerFactory implements k5.z_2 {
   public ManagerFactory() {
   }

   public ManagerFactory(int i) {
   }

   /**
    * Each call returns a new ManagerImpl.
    */
   public final Object a() {
      return new ManagerImpl(0);
   }
}
