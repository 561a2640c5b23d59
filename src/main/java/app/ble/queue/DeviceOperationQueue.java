/*
 * A callback sink that fans out: each override captures its arguments in a lambda that replays the
 * same call on one sink. It hands that lambda to the inherited dispatch. The queue can therefore
 * be passed wherever a single GattCallbackSink is expected, and the calls reach the sinks that
 * BaseOperationQueue holds.
 */
package app.ble.queue;

import android.bluetooth.BluetoothDevice;

import app.ble.callback.GattCallbackSink;
import app.ble.common.BluetoothPayload;
import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;

// Forwards every callback to all registered sinks.
public class DeviceOperationQueue extends BaseOperationQueue<GattCallbackSink> implements GattCallbackSink
{
    public DeviceOperationQueue()
    {
    }

    /**
     * The int argument is not used, so this behaves exactly like the no-argument constructor.
     */
    public DeviceOperationQueue(int i)
    {
    }

    @Override
    public void enqueueError(ErrorInfo errorInfo)
    {
        // The same ErrorInfo instance reaches every sink through the captured lambda.
        dispatch(sink -> sink.enqueueError(errorInfo));
    }

    @Override
    public void enqueueRange(BluetoothDevice device, int operation, int code)
    {
        dispatch(sink -> sink.enqueueRange(device, operation, code));
    }

    @Override
    public void enqueueIndexed(BluetoothDevice device, int index)
    {
        dispatch(sink -> sink.enqueueIndexed(device, index));
    }

    @Override
    public void enqueueCode(BluetoothDevice device, int code)
    {
        dispatch(sink -> sink.enqueueCode(device, code));
    }

    /**
     * The boolean pair is forwarded in the same order it arrived.
     */
    @Override
    public void enqueueFlags(boolean operation, boolean active)
    {
        dispatch(sink -> sink.enqueueFlags(operation, active));
    }

    @Override
    public void enqueueState(BluetoothDevice device, int state)
    {
        dispatch(sink -> sink.enqueueState(device, state));
    }

    @Override
    public void enqueueStateAlt(BluetoothDevice device, int state)
    {
        // The Alt variants forward to the matching Alt method on each sink, so sinks can tell the
        // two calls apart.
        dispatch(sink -> sink.enqueueStateAlt(device, state));
    }

    @Override
    public void enqueueFlagsAlt(boolean operation, boolean active)
    {
        dispatch(sink -> sink.enqueueFlagsAlt(operation, active));
    }

    @Override
    public void enqueuePayload(BluetoothDevice device, BluetoothPayload characteristic)
    {
        // The payload parameter is passed along as is, under the name characteristic.
        dispatch(sink -> sink.enqueuePayload(device, characteristic));
    }

    @Override
    public void enqueueDevice(BluetoothDevice device)
    {
        dispatch(sink -> sink.enqueueDevice(device));
    }

    @Override
    public void enqueueResult(BluetoothDevice device, OperationResult result)
    {
        // Result filtering is left to the sinks; this method passes every result through.
        dispatch(sink -> sink.enqueueResult(device, result));
    }
}
