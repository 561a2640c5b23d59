package app.integrity;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.s;

public final class LoggerFactory implements ay {
   public LoggerFactory() {
   }

   public final Object a() {
      // Each call yields a new s labelled "IntegrityService".
      return new s("IntegrityService");
   }
}
