package app.integrity;

import com.google.android.play.integrity.internal.ay;

public final class ManagerFactory implements ay {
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
