package app.ble.parser;

import app.ble.result.OperationResult;

/** Reads one kind of reply: its result code (0 when the device did what was asked) and its value. */
public interface ResultParser<T>
{
    int getResultCode(OperationResult result);

    T parse(OperationResult result);
}
