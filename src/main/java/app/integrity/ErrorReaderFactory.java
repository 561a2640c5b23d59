package app.integrity;

import com.google.android.play.integrity.internal.ay;

public final class ErrorReaderFactory implements ay {
   public ErrorReaderFactory() {
   }

   /**
    * Each call returns a new ErrorReaderImpl.
    */
   public final Object a() {
      return new ErrorReaderImpl();
   }
}
