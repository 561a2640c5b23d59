/*
 * Stand-in for the BLE OTA SDK's link callback (the SDK is not served by any registry): a sink of
 * the app's DeviceOperationQueue that turns found devices and connection states into its two
 * calls and leaves the other events alone.
 */
package upgrade;

import android.bluetooth.BluetoothDevice;

import app.ble.callback.GattCallbackSink;
import app.ble.common.BluetoothPayload;
import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;

public class BluetoothCallback implements GattCallbackSink {

    /** The SDK's callback flags; the stand-in has none to set. */
    public BluetoothCallback(int flags) {
    }

    /** A connection state of the device; 1 is connected. */
    public void onStateChanged(BluetoothDevice device, int state) {
    }

    public void onDeviceFound(BluetoothDevice device, BluetoothPayload payload) {
    }

    @Override
    public void enqueueState(BluetoothDevice device, int state) {
        onStateChanged(device, state);
    }

    @Override
    public void enqueuePayload(BluetoothDevice device, BluetoothPayload payload) {
        onDeviceFound(device, payload);
    }

    @Override
    public void enqueueError(ErrorInfo errorInfo) {
    }

    @Override
    public void enqueueRange(BluetoothDevice device, int operation, int code) {
    }

    @Override
    public void enqueueIndexed(BluetoothDevice device, int index) {
    }

    @Override
    public void enqueueCode(BluetoothDevice device, int code) {
    }

    @Override
    public void enqueueFlags(boolean operation, boolean active) {
    }

    @Override
    public void enqueueStateAlt(BluetoothDevice device, int state) {
    }

    @Override
    public void enqueueFlagsAlt(boolean operation, boolean active) {
    }

    @Override
    public void enqueueDevice(BluetoothDevice device) {
    }

    @Override
    public void enqueueResult(BluetoothDevice device, OperationResult result) {
    }
}
