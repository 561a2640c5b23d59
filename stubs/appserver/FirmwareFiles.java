/*
 * Part of the stand-in for the app's server (see AppServer): the dongle's firmware files, which
 * the firmware update downloads from the URLs of its update info. A file is published under a name
 * and served raw at {base}/firmware/<name>; an unknown name answers 404. Beside the files it keeps
 * each product's update info (version, the files' URLs and MD5 checksums), which the app reads as
 * ServerApi2's value of type "firmware" under the product id (see FileStore).
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirmwareFiles implements HttpHandler {
    static final String PATH = "/firmware/";
    /** The value type under which the app asks for a product's update info. */
    static final String UPDATE_TYPE = "firmware";
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> updates = new ConcurrentHashMap<>();

    /** Publishes a file and returns its URL on the running server. */
    public static String publish(String name, byte[] bytes) throws IOException {
        files.put(name, bytes);
        return AppServer.start() + PATH + name;
    }

    /** Publishes a version of a product's two firmware files and makes it the product's update. */
    public static void release(String product, int version, byte[] mcu, byte[] bt) throws IOException, NoSuchAlgorithmException {
        String name = product + "-" + version;
        updates.put(product, AppServer.map("productId", product, "version", version,
                "mcuUrl", publish(name + "-mcu.ufw", mcu), "btUrl", publish(name + "-bt.ufw", bt),
                "mcuChecksum", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(mcu)),
                "btChecksum", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bt))));
    }

    /** The product's update info, or null when none is released. */
    static Map<String, Object> update(String product) {
        return updates.get(product);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = files.get(path.substring(path.indexOf(PATH) + PATH.length()));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
