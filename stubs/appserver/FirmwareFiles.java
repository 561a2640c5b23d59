/*
 * Part of the stand-in for the app's server (see AppServer): the dongle's firmware files, which
 * the firmware update downloads from the URLs of its update info. A file is published under a name
 * and served raw at {base}/firmware/<name>; an unknown name answers 404.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirmwareFiles implements HttpHandler {
    static final String PATH = "/firmware/";
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Publishes a file and returns its URL on the running server. */
    public static String publish(String name, byte[] bytes) throws IOException {
        files.put(name, bytes);
        return AppServer.start() + PATH + name;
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
