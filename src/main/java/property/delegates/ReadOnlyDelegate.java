package property.delegates;

import Rd.l_2;

import f9.o_2;

import w8.h0_2;

/**
 * Supplies a value for a property of a given object.
 *
 * @param <T> the type of object which owns the delegated property.
 * @param <D> the type of the supplied value.
 */
@h0_2(version = "1.4")
public interface ReadOnlyDelegate<T, D> {
   /**
    * Returns the value for the given object and property.
    *
    * @param thisRef the object for which the value is requested.
    * @param property the metadata for the property.
    */
   D getValue(T thisRef, @l_2 o_2<?> property);
}
