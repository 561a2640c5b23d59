/*
 * Collects a Context and builds an IntegrityComponentImpl, returned as a Component. setContext
 * must be called before build.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ba;

public final class IntegrityComponentBuilderImpl implements ComponentBuilderContract {
   public Context context;

   public IntegrityComponentBuilderImpl() {
   }

   public final IntegrityComponentBuilderImpl setContext(Context context) {
      // A null context throws NullPointerException here, so the field is never set to null through
      // this method.
      context.getClass();
      this.context = context;
      return this;
   }

   public final Component build() {
      ba.a(this.context, Context.class);
      return new IntegrityComponentImpl(this.context);
   }
}
