package connection;

import dongle.Dongle;

/**
 * The link to the dongle (the "王座"), which MainService holds: whether it is connected, the
 * product and firmware version it reports, and the OTA BLE channel of each of its chips, which the firmware
 * update opens so that the chip can be reached over BLE.
 */
public class ConnectionManager {

    /** The dongle's chips, in the order of their ids on the link (MCU 0, BT 1). */
    public enum Target { MCU, BT }

    public static class Status {
        public boolean connected;
    }

    public Status getStatus() {
        Status status = new Status();
        status.connected = Dongle.get() != null;
        return status;
    }

    /** The product id that the dongle reports (its firmware updates are kept under it), or null without a dongle. */
    public String getProductId() {
        Dongle dongle = Dongle.get();
        return dongle == null ? null : dongle.product;
    }

    /** The version that the dongle reports as "major.minor"; a part it leaves out or garbles is -1. */
    public VersionInfo getVersionInfo() {
        Dongle dongle = Dongle.get();
        String[] parts = dongle == null ? new String[0] : dongle.version.split("\\.");
        return new VersionInfo(part(parts, 0), part(parts, 1));
    }

    private static int part(String[] parts, int index) {
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Opens or closes the target chip's OTA BLE channel; nothing happens without a dongle. */
    public void setEnabled(Target target, boolean enabled) {
        Dongle dongle = Dongle.get();
        if (dongle != null) {
            dongle.setOtaChannel(target.ordinal(), enabled);
        }
    }
}
