package property.delegates;

import Rd.l_2;

import f9.o_2;

/**
 * Base interface for property delegates of read-only properties.
 *
 * @param <T> the type of object which owns the delegated property.
 * @param <V> the type of the property value.
 */
public interface ReadOnlyProperty<T, V> {
   /**
    * Returns the value of the property for the given object.
    *
    * @param thisRef the object for which the value is requested.
    * @param property the metadata for the property.
    *
    * @return the property value.
    */
   V getValue(T thisRef, @l_2 o_2<?> property);
}
