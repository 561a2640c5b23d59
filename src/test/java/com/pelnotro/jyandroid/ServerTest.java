package com.pelnotro.jyandroid;

import static org.junit.Assert.assertNotNull;

import com.pelnotro.jyandroid.ForegroundService.MainService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Starts the stand-in server and the app's service; callbacks put their arguments in replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
    protected MainService service;

    @Before
    public void startServer() throws Exception {
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, AppServer.start());
        service = Robolectric.buildService(MainService.class).create().get();
    }

    protected void reply(Object... arguments) {
        replies.add(arguments);
    }

    /** Runs the main looper until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Runs the main looper, where Volley delivers, until the next callback has run. */
    protected Object[] next() throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Object[] reply;
        while ((reply = replies.poll()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertNotNull("no reply", reply);
        return reply;
    }
}
