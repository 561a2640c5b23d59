/*
 * Base for property delegates that let subclasses veto or react to assignments. setValue captures
 * the old value and asks beforeChange; only if it returns true does it store the new value and
 * then call afterChange with both values. The defaults accept every change and do nothing
 * afterwards, so a subclass overrides one or both hooks.
 */
package property.delegates;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

/**
 * Implements the core logic of a property delegate for a read/write property that calls callback functions when changing its value.
 */
public abstract class ObservableProperty<V> implements ReadWriteProperty<Object, V> {
   /**
    * Public, so a direct write to this field skips both hooks.
    */
   public V value;

   public ObservableProperty(V value) {
      this.value = value;
   }

   @Override
   public V getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
      Intrinsics.checkNotNullParameter(property, "property");
      return value;
   }

   @Override
   public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, V newValue) {
      Intrinsics.checkNotNullParameter(property, "property");
      V oldValue = value;

      // A veto leaves value unchanged and skips afterChange. For example, a beforeChange that
      // rejects negatives turns setting -1 over 5 into a no-op, and the value stays 5.
      if (!beforeChange(property, oldValue, newValue)) {
         return;
      }
      // The store happens before afterChange, so getValue called from inside afterChange already
      // returns newValue.
      value = newValue;
      afterChange(property, oldValue, newValue);
   }

   /**
    * Called prior to modification of the property to effect the new value [newValue].
    *
    * @param property  describes the property being modified.
    * @param oldValue  the current property value.
    * @param newValue  the new value being assigned to the property.
    *
    * @return `true` to proceed with the assignment of the new value, or `false` to cancel the assignment.
    */
   public boolean beforeChange(@NotNull KProperty<?> property, V oldValue, V newValue) {
      Intrinsics.checkNotNullParameter(property, "property");
      return true;
   }

   /**
    * Called immediately after modification of the property to effect the new value [newValue].
    *
    * @param property  describes the property being modified.
    * @param oldValue  the previous property value prior to modification.
    * @param newValue  the new property value after modification.
    *
    */
   public void afterChange(@NotNull KProperty<?> property, V oldValue, V newValue) {
      Intrinsics.checkNotNullParameter(property, "property");
   }
}
