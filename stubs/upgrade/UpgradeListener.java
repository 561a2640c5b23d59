/*
 * Stand-in for the BLE OTA SDK's update listener (the SDK is not served by any registry): the
 * stages of one firmware transfer, called on the main thread. onErrorCode(address, true) says that
 * the device restarted into another mode and must be reached again.
 */
package upgrade;

import app.ble.result.ErrorInfo;

public interface UpgradeListener {
    void onScanFound();

    void onProgress(int type, float percent);

    void onErrorCode(String message, boolean isWarning);

    void onComplete();

    void onError(ErrorInfo errorInfo);

    void onCancelled();
}
