package app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.FirmwareFiles;

import com.android.volley.Request;
import com.android.volley.VolleyError;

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
        String url = FirmwareFiles.publish("raw.bin", firmware);
        AtomicReference<byte[]> bytes = new AtomicReference<>();
        NetworkClient.getInstance().addRequest(new ByteArrayRequest(Request.Method.GET, url, response -> bytes.set((byte[]) response), null));
        waitFor(bytes);
        assertArrayEquals(firmware, bytes.get());

        AtomicReference<VolleyError> error = new AtomicReference<>();
        NetworkClient.getInstance().addRequest(new ByteArrayRequest(Request.Method.GET, url + ".missing", response -> {}, error::set));
        waitFor(error);
        assertNotNull(error.get());
    }
}
