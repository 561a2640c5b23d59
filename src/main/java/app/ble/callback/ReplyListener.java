package app.ble.callback;

import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;

/** Takes the device's reply to one operation, or the failure that stopped it. */
public interface ReplyListener
{
    void onFailure(ErrorInfo errorInfo);

    void onResult(OperationResult result);
}
