package app.ble.callback;

import app.ble.result.ErrorInfo;

/** The outcome of one operation: its parsed value, or its error. */
public interface ResultListener<T>
{
    void onSuccess(T value);

    void onError(ErrorInfo errorInfo);
}
