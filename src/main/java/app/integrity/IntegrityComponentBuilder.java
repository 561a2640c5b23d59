/*
 * Collects a Context and builds an IntegrityComponent from it. setContext must run before build,
 * which passes the stored context to ba.a first.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ba;

public final class IntegrityComponentBuilder implements ComponentBuilder {
   public Context context;

   public IntegrityComponentBuilder() {
   }

   public final IntegrityComponentBuilder setContext(Context context) {
      // A null context makes getClass throw NullPointerException before the field is set.
      context.getClass();
      this.context = context;
      return this;
   }

   public final IntegrityComponent build() {
      ba.a(this.context, Context.class);
      return new IntegrityComponent(this.context);
   }
}
