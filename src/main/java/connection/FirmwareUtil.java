package connection;

import app.util.HashUtil;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.base.util.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * Where the dongle's firmware files are kept and whether they are ready: each version of a product
 * has a folder with mcu.ufw and bt.ufw, and beside them mcu.checksum and bt.checksum holding the
 * MD5 (hex) that each file must have.
 */
public class FirmwareUtil {

    /** A firmware update of one product: its version and, for each file, its URL and checksum. */
    public static class UpdateInfo implements Serializable {
        public String productId;
        public int version;
        public String mcuUrl;
        public String btUrl;
        public String mcuChecksum;
        public String btChecksum;
    }

    public static String getFirmwareDir(String productId, int version) {
        return App.getPrivateFilesDir() + "/firmware/" + productId + "/" + version;
    }

    /** Whether both files are there and match their checksum files. */
    public static boolean isFirmwareReady(String productId, int version) {
        String dir = getFirmwareDir(productId, version);
        return matchesChecksum(dir, "mcu") && matchesChecksum(dir, "bt");
    }

    private static boolean matchesChecksum(String dir, String name) {
        File file = new File(dir, name + ".ufw");
        try {
            return file.isFile() && HashUtil.fileMd5(file.getPath())
                    .equalsIgnoreCase(AppUtil.readFile(dir + "/" + name + ".checksum").trim());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The BLE name that a chip of the product advertises while its OTA channel is open: chip index 0
     * is the chip's running firmware, 1 its update loader, e.g. "JY01-BT-1". Null for an unknown
     * product or index.
     */
    public static String getChipName(String productId, ConnectionManager.Target target, int chipIndex) {
        if (productId == null || productId.isEmpty() || chipIndex < 0 || chipIndex > 1) {
            return null;
        }
        return productId + "-" + target.name() + "-" + chipIndex;
    }
}
