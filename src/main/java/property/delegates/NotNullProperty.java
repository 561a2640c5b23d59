/*
 * Property delegate whose getter throws until a value has been stored; setValue passes property
 * and value to L_2.p before the store.
 */
package property.delegates;

import Rd.l_2;
import Rd.m_2;

import V8.L_2;

import f9.o_2;

/**
 * A read-write property delegate holding a non-null value.
 * A getter will throw [IllegalStateException] if no value was assigned before.
 */
public final class NotNullProperty<T> implements ReadWriteProperty<Object, T> {
   @m_2
   public T value;

   public NotNullProperty() {}

   /**
    * The int argument is ignored; this builds the same empty delegate as the no-argument
    * constructor.
    */
   public NotNullProperty(int unused) {}

   @l_2
   @Override
   public T getValue(@m_2 Object thisRef, @l_2 o_2<?> property) {
      L_2.p(property, "property");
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
   public void setValue(@m_2 Object thisRef, @l_2 o_2<?> property, @l_2 T value) {
      L_2.p(property, "property");
      L_2.p(value, "value");
      this.value = value;
   }
}
