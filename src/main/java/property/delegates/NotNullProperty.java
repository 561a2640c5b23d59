/*
 * Property delegate whose getter throws until a value has been stored; setValue passes property
 * and value to Intrinsics.checkNotNullParameter before the store.
 */
package property.delegates;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

/**
 * A read-write property delegate holding a non-null value.
 * A getter will throw [IllegalStateException] if no value was assigned before.
 */
public final class NotNullProperty<T> implements ReadWriteProperty<Object, T> {
   @Nullable
   public T value;

   public NotNullProperty() {}

   @NotNull
   @Override
   public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
      Intrinsics.checkNotNullParameter(property, "property");
      T v = value;
      // Null marks the property as unset, so if the public value field is set back to null, the
      // getter throws again.
      if (v != null) {
         return v;
      } else {
         throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
      }
   }

   @Override
   public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, @NotNull T value) {
      Intrinsics.checkNotNullParameter(property, "property");
      Intrinsics.checkNotNullParameter(value, "value");
      this.value = value;
   }
}
