package property.delegates;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KProperty;

/**
 * Base interface for property delegates of read-write properties.
 *
 * @param <T> the type of object which owns the delegated property.
 * @param <V> the type of the property value.
 */
public interface ReadWriteProperty<T, V> extends ReadOnlyProperty<T, V> {
   /**
    * Returns the value of the property for the given object.
    *
    * @param thisRef the object for which the value is requested.
    * @param property the metadata for the property.
    *
    * @return the property value.
    */
   @Override
   V getValue(T thisRef, @NotNull KProperty<?> property);

   /**
    * Sets the value of the property for the given object.
    *
    * @param thisRef the object for which the value is requested.
    * @param property the metadata for the property.
    * @param value the value to set.
    */
   void setValue(T thisRef, @NotNull KProperty<?> property, V value);
}
