/*
 * Stand-in for the BLE OTA SDK's scan and update settings (the SDK is not served by any registry).
 * The stand-in radio hears every advertising peripheral, so the scan mode, legacy, duration,
 * window, duplicate and active options change nothing; it sweeps every interval. The device name
 * is the path of the firmware file that the update sends, as OTAActivity sets it.
 */
package scan;

public class ScanSettings {
    public int interval = 500;
    public String deviceName;

    public static ScanSettings create() {
        return new ScanSettings();
    }

    public ScanSettings setScanMode(int scanMode) {
        return this;
    }

    public ScanSettings setLegacy(boolean legacy) {
        return this;
    }

    public ScanSettings setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public ScanSettings setDuration(int duration) {
        return this;
    }

    public ScanSettings setWindow(int window) {
        return this;
    }

    public ScanSettings setFilterDuplicates(boolean filterDuplicates) {
        return this;
    }

    public ScanSettings setActive(boolean active) {
        return this;
    }

    public ScanSettings setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }
}
