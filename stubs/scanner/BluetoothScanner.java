/*
 * Stand-in for the BLE OTA SDK's scanner and updater (the SDK is not served by any registry). It
 * sweeps the air that the dongle stand-in fills, reports each peripheral it hears to its
 * callbacks, connects to the device it is given, and sends it the firmware file that the settings
 * name, block by block, reporting each stage to the upgrade listener. Events reach the callbacks
 * through the app's DeviceOperationQueue on the main thread; the device's reply to each block
 * comes back the same way and is read by a ResultHandler.
 */
package scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ble.callback.ResultListener;
import app.ble.common.BluetoothPayload;
import app.ble.common.ErrorFactory;
import app.ble.parser.ResultParser;
import app.ble.queue.DeviceOperationCache;
import app.ble.queue.DeviceOperationQueue;
import app.ble.queue.ResultHandler;
import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;
import dongle.Dongle;
import scan.ScanSettings;
import upgrade.BluetoothCallback;
import upgrade.UpgradeListener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class BluetoothScanner {
    public static final int STATE_CONNECTED = 1;
    static final int BLOCK_SIZE = 512;
    /** A reply to a write of a firmware block. */
    static final int TYPE_REPLY = 3, KIND_FIRMWARE = 1, CODE_WRITE_BLOCK = 1;
    static final int ERROR_FIRMWARE_UNREADABLE = 2;

    private final DeviceOperationQueue callbacks = new DeviceOperationQueue();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanSettings settings = ScanSettings.create();
    private long timeout;
    private long scanEnd;
    private boolean scanning;
    private BluetoothDevice device;
    private UpgradeListener listener;
    private byte[] firmware;
    private int sent;
    private ResultHandler<OperationResult> pending;

    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() >= scanEnd) {
                stop();
                return;
            }
            Dongle dongle = Dongle.get();
            if (dongle != null) {
                for (BluetoothDevice heard : dongle.advertising()) {
                    callbacks.enqueuePayload(heard, new BluetoothPayload());
                }
            }
            handler.postDelayed(this, settings.interval);
        }
    };

    /** A block reply carries only its status, which ResultHandler checks. */
    private static final ResultParser<OperationResult> BLOCK_REPLY = new ResultParser<OperationResult>() {
        @Override
        public int getResultCode(OperationResult result) {
            return 0;
        }

        @Override
        public OperationResult parse(OperationResult result) {
            return result;
        }
    };

    private final ResultListener<OperationResult> blockDone = new ResultListener<OperationResult>() {
        @Override
        public void onSuccess(OperationResult reply) {
            sent = Math.min(sent + BLOCK_SIZE, firmware.length);
            listener.onProgress(0, sent * 100f / firmware.length);
            if (sent < firmware.length) {
                sendBlock();
            } else {
                UpgradeListener done = listener;
                listener = null;
                if (Dongle.get().finish(device)) {
                    done.onErrorCode(device.getAddress(), true);
                } else {
                    done.onComplete();
                }
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            UpgradeListener failed = listener;
            listener = null;
            failed.onError(errorInfo);
        }
    };

    public BluetoothScanner() {
        // The stand-in's own sink: each reply of the device goes to the handler of its block.
        callbacks.add(new BluetoothCallback(0) {
            @Override
            public void enqueueResult(BluetoothDevice from, OperationResult result) {
                ResultHandler<OperationResult> handler = pending;
                if (handler != null && from.equals(device)) {
                    pending = null;
                    handler.onResult(result);
                }
            }
        });
    }

    public void setSettings(ScanSettings settings) {
        this.settings = settings;
    }

    /** The stand-in reports every device it hears and leaves the choice to the callback. */
    public void setTargetName(String targetName) {
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /** Adds a callback; the scan starts with the first one and runs until the timeout or stop(). */
    public void setCallback(BluetoothCallback callback) {
        callbacks.add(callback);
        if (!scanning && device == null) {
            scanning = true;
            scanEnd = SystemClock.uptimeMillis() + timeout;
            handler.post(sweep);
        }
    }

    public void removeCallback(BluetoothCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isScanning() {
        return scanning;
    }

    public void stop() {
        scanning = false;
        handler.removeCallbacks(sweep);
    }

    public void connect(BluetoothDevice target) {
        stop();
        device = target;
        callbacks.enqueueState(target, STATE_CONNECTED);
    }

    /** Starts the update of the connected device with the firmware file that the settings name. */
    public void setListener(UpgradeListener upgradeListener) {
        listener = upgradeListener;
        listener.onScanFound();
        try {
            firmware = Files.readAllBytes(Paths.get(settings.deviceName));
        } catch (IOException e) {
            blockDone.onError(ErrorFactory.create(ERROR_FIRMWARE_UNREADABLE, "firmware unreadable: " + e));
            return;
        }
        sent = 0;
        sendBlock();
    }

    private void sendBlock() {
        int end = Math.min(sent + BLOCK_SIZE, firmware.length);
        Dongle dongle = Dongle.get();
        int status = dongle == null ? 1 : dongle.write(device, Arrays.copyOfRange(firmware, sent, end));
        pending = new ResultHandler<>(DeviceOperationCache.keyFor(device, KIND_FIRMWARE, CODE_WRITE_BLOCK),
                blockDone, BLOCK_REPLY);
        callbacks.enqueueResult(device, new OperationResult(TYPE_REPLY, KIND_FIRMWARE, CODE_WRITE_BLOCK, status));
    }

    /** Stops the scan and any transfer, and drops every callback. */
    public void release() {
        stop();
        listener = null;
        pending = null;
        device = null;
        callbacks.sinks.clear();
    }
}
