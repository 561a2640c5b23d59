/*
 * Copies the array into a new list, throwing NullPointerException on any null entry, and returns
 * it wrapped as unmodifiable; later writes to the array do not appear in the list.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists
{
    public static <T> List<T> listOf(T[] array)
    {
        ArrayList<T> list = new ArrayList<>(array.length);
        for (T t : array)
        {
            list.add(Objects.requireNonNull(t));
        }

        return Collections.unmodifiableList(list);
    }

}
