package app.integrity;

import com.google.android.play.integrity.internal.ay;

public final class SessionFactory implements ay {
   public SessionFactory() {
   }

   public final Object a() {
      // Each call returns a new SessionImpl.
      return new SessionImpl();
   }
}
