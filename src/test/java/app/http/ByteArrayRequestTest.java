package app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayRequestTest {

    static void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void fetchesRawBytesAndReportsFailures() throws Exception {
        byte[] firmware = {0, 1, (byte) 0xFF, 0x7F};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fw.bin", exchange -> {
            exchange.sendResponseHeaders(200, firmware.length);
            exchange.getResponseBody().write(firmware);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            AtomicReference<byte[]> bytes = new AtomicReference<>();
            NetworkClient.getInstance().addRequest(new ByteArrayRequest(Request.Method.GET, base + "/fw.bin", response -> bytes.set((byte[]) response), null));
            waitFor(bytes);
            assertArrayEquals(firmware, bytes.get());

            AtomicReference<VolleyError> error = new AtomicReference<>();
            NetworkClient.getInstance().addRequest(new ByteArrayRequest(Request.Method.GET, base + "/missing.bin", response -> {}, error::set));
            waitFor(error);
            assertEquals(404, error.get().networkResponse.statusCode);
        } finally {
            server.stop(0);
        }
    }
}
