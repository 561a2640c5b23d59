package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import app.ble.common.BluetoothPayload;
import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;

/**
 * The events of the BLE link that DeviceOperationQueue hands on to each registered sink: adapter
 * and discovery flags, found devices with their scan payload, connection states, the replies of
 * the device to the operations sent to it, and errors.
 */
public interface GattCallbackSink
{
    void enqueueError(ErrorInfo errorInfo);

    void enqueueRange(BluetoothDevice device, int operation, int code);

    void enqueueIndexed(BluetoothDevice device, int index);

    void enqueueCode(BluetoothDevice device, int code);

    void enqueueFlags(boolean operation, boolean active);

    void enqueueState(BluetoothDevice device, int state);

    void enqueueStateAlt(BluetoothDevice device, int state);

    void enqueueFlagsAlt(boolean operation, boolean active);

    void enqueuePayload(BluetoothDevice device, BluetoothPayload payload);

    void enqueueDevice(BluetoothDevice device);

    void enqueueResult(BluetoothDevice device, OperationResult result);
}
