package app.integrity;

import android.os.IBinder;

public final class BinderAdapter implements k5.e0_2 {
   public BinderAdapter() {
   }

   public BinderAdapter(int i) {
   }

   /**
    * Conversion of the raw binder is left entirely to k5.Q_2.o.
    */
   public final Object a(IBinder binder) {
      return k5.Q_2.o(binder);
   }
}
