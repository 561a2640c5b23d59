package app.ble.queue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The sinks that a BLE component reports its events to. Each event is handed to every sink on the
 * main thread, through a ResultDispatcher posted to the main looper; a sink may add or remove
 * sinks while it is being called.
 */
public class BaseOperationQueue<T>
{
    public final ArrayList<T> sinks = new ArrayList<T>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void add(T sink)
    {
        if (sink != null && !sinks.contains(sink))
        {
            sinks.add(sink);
        }
    }

    public void remove(T sink)
    {
        sinks.remove(sink);
    }

    protected void dispatch(ResultCallback<T> event)
    {
        handler.post(new ResultDispatcher<T>(sinks, event));
    }
}
