package app.integrity;

import com.google.android.play.integrity.internal.ay;

public final class StandardErrorReaderFactory implements ay {
   public StandardErrorReaderFactory() {
   }

   public final Object a() {
      // Each call returns a new StandardErrorReader.
      return new StandardErrorReader();
   }
}
