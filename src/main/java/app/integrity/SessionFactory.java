package app.integrity;

public final class SessionFactory implements k5.z_2 {
   public SessionFactory() {
   }

   public SessionFactory(int i) {
   }

   public final Object a() {
      // Each call returns a new SessionImpl.
      return new SessionImpl(0);
   }
}
