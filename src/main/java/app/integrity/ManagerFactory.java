package app.integrity;

import com.google.android.play.integrity.internal.ay;

public final class ManagerFactory implements ay {
   public ManagerFactory() {
   }

   /**
    * Each call returns a new ManagerImpl.
    */
   public final Object a() {
      return new ManagerImpl();
   }
}
