/*
 * A Runnable that, when run, hands each element of a stored list to a callback in list order. A
 * null or empty list or a null callback makes run do nothing.
 */
package app.ble.queue;

import java.util.ArrayList;

public class ResultDispatcher<T> implements Runnable
{
    public final ArrayList<T> items;
    public final ResultCallback<T> callback;

    public ResultDispatcher(ArrayList<T> data, ResultCallback<T> callback)
    {
        // The list is kept by reference, so changes made before run are seen.
        this.items = data;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (items != null && !items.isEmpty() && callback != null)
        {
            // Iterate over a copy so the list may change while callbacks run.
            ArrayList<T> result = new ArrayList<T>(items);

            for (T item : result)
            {
                callback.accept(item);
            }
        }
    }
}
