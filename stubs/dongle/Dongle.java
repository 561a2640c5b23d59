/*
 * Stand-in for the maker's dongle (the "王座") and its link to the phone, which this machine lacks
 * (its input side is inputhost.InputHost).
 * The host plugs it in with the product id and the firmware version it reports. It has two chips, MCU (0) and BT (1);
 * the link command setOtaChannel makes a chip advertise its OTA BLE peripheral. A chip takes a
 * firmware in two passes, as single-bank chips do: its running firmware takes the file and restarts
 * into its update loader, which advertises as a second peripheral; the loader takes the file again,
 * installs it and restarts the chip's firmware. Robolectric keeps a BLE device's name in its shadow,
 * so the host gives each peripheral as a named BluetoothDevice.
 */
package dongle;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class Dongle {
    private static volatile Dongle plugged;

    /** The product id as the link reports it, e.g. "JY01". */
    public final String product;
    /** The version as the link reports it, "major.minor". */
    public final String version;
    /** [chip][0: its running firmware, 1: its update loader]; null where the chip stays silent. */
    public final BluetoothDevice[][] peripherals = new BluetoothDevice[2][2];
    private final boolean[] channelOpen = new boolean[2];
    private final boolean[] inLoader = new boolean[2];

    private Dongle(String product, String version) {
        this.product = product;
        this.version = version;
    }

    public static Dongle plugIn(String product, String version) {
        plugged = new Dongle(product, version);
        return plugged;
    }

    public static void unplug() {
        plugged = null;
    }

    /** The dongle on the link, or null when none is plugged in. */
    public static Dongle get() {
        return plugged;
    }

    public synchronized void setOtaChannel(int chip, boolean open) {
        channelOpen[chip] = open;
    }

    /** The peripherals that can be heard now. */
    public synchronized List<BluetoothDevice> advertising() {
        List<BluetoothDevice> heard = new ArrayList<>();
        for (int chip = 0; chip < 2; chip++) {
            BluetoothDevice device = peripherals[chip][inLoader[chip] ? 1 : 0];
            if (channelOpen[chip] && device != null) {
                heard.add(device);
            }
        }
        return heard;
    }

    /** A block of firmware written to a peripheral: status 0 when it is advertising and takes it, 1 when it is out of reach. */
    public synchronized int write(BluetoothDevice device, byte[] block) {
        return advertising().contains(device) && block.length > 0 ? 0 : 1;
    }

    /**
     * The end of a transfer: the running firmware restarts into the loader (true: the updater must
     * reconnect), the loader installs the firmware and restarts the chip (false).
     */
    public synchronized boolean finish(BluetoothDevice device) {
        for (int chip = 0; chip < 2; chip++) {
            if (device.equals(peripherals[chip][inLoader[chip] ? 1 : 0])) {
                inLoader[chip] = !inLoader[chip];
                return inLoader[chip];
            }
        }
        return false;
    }
}
