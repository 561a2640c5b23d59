package app.ble.result;

/**
 * One message of an operation on the device: its type (2 and 3 are replies), the operation's kind
 * and code, and the status that the device answered with (0: done).
 */
public class OperationResult implements OperationKey
{
    public final int type;
    public final int kind;
    public final int code;
    public final int status;

    public OperationResult(int type, int kind, int code, int status)
    {
        this.type = type;
        this.kind = kind;
        this.code = code;
        this.status = status;
    }

    public int getType()
    {
        return type;
    }

    @Override
    public int getKind()
    {
        return kind;
    }

    @Override
    public int getCode()
    {
        return code;
    }

    public int getStatus()
    {
        return status;
    }
}
