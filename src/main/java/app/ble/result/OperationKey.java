package app.ble.result;

/** What names an operation on a device: its kind and its code. */
public interface OperationKey
{
    int getKind();

    int getCode();
}
