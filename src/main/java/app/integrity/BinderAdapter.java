package app.integrity;

import android.os.IBinder;

import com.google.android.play.integrity.internal.m;
import com.google.android.play.integrity.internal.z;

public final class BinderAdapter implements z {
   public BinderAdapter() {
   }

   /**
    * Conversion of the raw binder is left entirely to m.b.
    */
   public final Object a(IBinder binder) {
      return m.b(binder);
   }
}
