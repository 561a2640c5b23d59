package app.ble.queue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import app.ble.callback.ResultListener;
import app.ble.parser.ResultParser;
import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import upgrade.BluetoothCallback;

@RunWith(RobolectricTestRunner.class)
public class DeviceOperationQueueTest {

    @Test
    public void queuedOperationReturnsItsResultToItsHandler() {
        List<String> outcomes = new ArrayList<>();
        // The reply's code 5 is what this operation expects; any other is result code 7.
        ResultHandler<Integer> handler = new ResultHandler<>("AA:BB:CC:DD:EE:FF-2-5", new ResultListener<Integer>() {
            @Override
            public void onSuccess(Integer kind) {
                outcomes.add("done " + kind);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                outcomes.add(errorInfo.code + " " + errorInfo.message);
            }
        }, new ResultParser<Integer>() {
            @Override
            public int getResultCode(OperationResult result) {
                return result.getCode() == 5 ? 0 : 7;
            }

            @Override
            public Integer parse(OperationResult result) {
                return result.getKind();
            }
        });
        DeviceOperationQueue queue = new DeviceOperationQueue();
        queue.add(new BluetoothCallback(0) {
            @Override
            public void enqueueResult(BluetoothDevice device, OperationResult result) {
                handler.onResult(result);
            }
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");

        queue.enqueueResult(device, new OperationResult(3, 2, 5, 0));
        queue.enqueueResult(device, new OperationResult(3, 2, 6, 0));
        queue.enqueueResult(device, new OperationResult(3, 2, 5, 3));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("done 2", "12298 result = 7", "12296 status = 3"), outcomes);
    }

    @Test
    public void everySinkHearsAnEventEvenWhenOneRemovesItself() {
        List<String> heard = new ArrayList<>();
        DeviceOperationQueue queue = new DeviceOperationQueue();
        queue.add(new BluetoothCallback(0) {
            @Override
            public void onStateChanged(BluetoothDevice device, int state) {
                heard.add("first " + state);
                queue.remove(this);
            }
        });
        queue.add(new BluetoothCallback(0) {
            @Override
            public void onStateChanged(BluetoothDevice device, int state) {
                heard.add("second " + state);
            }
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");

        queue.enqueueState(device, 1);
        queue.enqueueState(device, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("first 1", "second 1", "second 2"), heard);
    }
}
