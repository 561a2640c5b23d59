package property.delegates;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KProperty;

import kotlin.SinceKotlin;

/**
 * Supplies a value for a property of a given object.
 *
 * @param <T> the type of object which owns the delegated property.
 * @param <D> the type of the supplied value.
 */
@SinceKotlin(version = "1.4")
public interface ReadOnlyDelegate<T, D> {
   /**
    * Returns the value for the given object and property.
    *
    * @param thisRef the object for which the value is requested.
    * @param property the metadata for the property.
    */
   D getValue(T thisRef, @NotNull KProperty<?> property);
}
