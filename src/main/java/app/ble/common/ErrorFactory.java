package app.ble.common;

import app.ble.result.ErrorInfo;

public final class ErrorFactory
{
    private ErrorFactory()
    {
    }

    /** An error of an operation on the device: type 0, the given code and message. */
    public static ErrorInfo create(int code, String message)
    {
        return new ErrorInfo(0, code, message);
    }
}
