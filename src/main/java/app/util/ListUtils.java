/*
 * Wraps one element in an unmodifiable list through ImmutableLists; a null element throws
 * NullPointerException.
 */
package app.util;

import java.util.List;

public final class ListUtils
{
    public static <T> List<T> singletonList(T t)
    {
        return (List<T>) ImmutableLists.listOf(new Object[]{ t });
    }


}
