package com.pelnotro.jyandroid;

import com.pelnotro.jyandroid.ForegroundService.MainService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;

/** Starts the stand-in server and the app's service; callbacks put their arguments in replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
    protected MainService service;

    @Before
    public void startServer() throws Exception {
        service = Harness.startService().get();
    }

    protected void reply(Object... arguments) {
        replies.add(arguments);
    }

    /** Runs the main looper, where Volley delivers, until the next callback has run. */
    protected Object[] next() {
        Object[][] reply = new Object[1][];
        Harness.waitUntil(() -> (reply[0] = replies.poll()) != null);
        return reply[0];
    }
}
