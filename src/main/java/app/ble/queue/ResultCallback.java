package app.ble.queue;

/** What a ResultDispatcher does with each item it delivers. */
public interface ResultCallback<T>
{
    void accept(T item);
}
