package app.ble.result;

/** A failure of the BLE link or of an operation on the device (also OTAActivity's error type). */
public class ErrorInfo
{
    public final int type;
    public final int code;
    public final String message;

    public ErrorInfo(int type, int code, String message)
    {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString()
    {
        return "ErrorInfo{type=" + type + ", code=" + code + ", message=" + message + "}";
    }
}
