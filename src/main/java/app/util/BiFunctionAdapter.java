/*
 * BiFunction that passes both arguments to AppUtil.combine and returns its result; the int
 * constructor ignores its argument.
 */
package app.util;

import com.pelnotro.jyandroid.base.util.AppUtil;

import java.util.function.BiFunction;

public final class BiFunctionAdapter implements BiFunction<Object, Object, Object>
{
    public BiFunctionAdapter() {}

    public BiFunctionAdapter(int ignored) {}

    @Override
    public final Object apply(Object t, Object u)
    {
        return AppUtil.combine(t, u);
    }
}
