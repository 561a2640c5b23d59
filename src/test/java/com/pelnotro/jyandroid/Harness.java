package com.pelnotro.jyandroid;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.overlay2.OverlayManager;
import app.plugin.PluginManager;
import appserver.AppServer;
import input.KeyInputEvent;
import inputhost.InputHost;
import zenvivio.ZenviVio;

/** What the tests of the running service share: its start, the main looper, touches, keys and the views shown. */
public final class Harness {

    /** The app pointed at the stand-in server, and its service started. */
    public static ServiceController<MainService> startService() throws IOException {
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, AppServer.start());
        return Robolectric.buildService(MainService.class).create();
    }

    /** A class rule: services bind for real, so that MainService starts the plug-ins as Android does. */
    public static ExternalResource realServices() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.bindRealServices", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.bindRealServices");
            }
        };
    }

    /** The running plug-in with this id, once PluginManager has its binder. */
    @SuppressWarnings("unchecked")
    public static <T> T plugin(String id) {
        waitUntil(() -> PluginManager.getInstance().getPluginBinder(id) != null);
        return (T) PluginManager.getInstance().getPluginBinder(id).extension;
    }

    /** The keymap editor as the root panel's entry opens it. */
    public static ZenviVio openEditor() {
        OverlayManager manager = OverlayManager.getInstance();
        manager.showPanel();
        click(manager.panelView.findViewById(R.id.editor_entry));
        idle(20);
        return manager.scriptSession;
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds: server replies and loads come from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(10);
            LockSupport.parkNanos(5_000_000);
        }
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A quick tap: the lift is stamped 50 ms after the press, as a finger does it, and the main looper
     * does not run between the two. Robolectric moves its clock on by a frame for each frame it draws
     * and runs an animation to its end in one turn of the looper, so a turn there could pass the
     * long-press time and start a drag as well.
     */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(20);
    }

    /** A tap at the view's centre. */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A click, then the main looper runs as it does between two touches. */
    public static void click(View view) {
        view.performClick();
        idle(0);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view " + text);
        click(view);
    }

    /** A key of the input device, pressed or released. */
    public static void key(int code, boolean down) {
        InputHost.getInstance().feed(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, code, down));
    }

    /** A key pressed and released. */
    public static void key(int code) {
        key(code, true);
        key(code, false);
        idle(20);
    }

    /** Applies a keymap of these saved components as the current one, as the keymap list does, once the key mapper has it. */
    @SafeVarargs
    public static void applyKeymap(Map<String, Object>... components) throws InterruptedException {
        CountDownLatch applied = new CountDownLatch(1);
        ServerApi2.CurrentKeymapListener appliedListener = detail -> {
            applied.countDown();
            return false;
        };
        ServerApi.ItemDetail detail = new ServerApi.ItemDetail(0);
        detail.item = new ServerApi.Item();
        detail.item.extras = new HashMap<>();
        detail.extras = new HashMap<>();
        detail.extras.put("version", "1.0.0");
        detail.extras.put("components", new ArrayList<>(Arrays.asList(components)));
        ServerApi2.getInstance().addCurrentKeymapListener(appliedListener);
        ServerApi2.getInstance().setCurrentKeymap(detail);
        if (!applied.await(5, TimeUnit.SECONDS)) throw new AssertionError("not applied");
        ServerApi2.getInstance().removeCurrentKeymapListener(appliedListener);
        ShadowLooper.idleMainLooper();
        InputHost.getInstance().injected.clear();
    }

    public static List<View> windows() {
        return new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
    }

    /** The view of the type in the windows shown, or null. */
    public static <T extends View> T window(Class<T> type) {
        for (View window : windows()) {
            T found = find(window, type);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of the type under root, last in drawing order, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type::isInstance);
    }

    /** The view under root that passes the test, last in drawing order (so a dialog's before the page's), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Predicate<View> test) {
        View found = test.test(root) ? root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = find(((ViewGroup) root).getChildAt(i), test);
            if (child != null) found = child;
        }
        return (T) found;
    }

    /** The text view under root whose text is text, last in drawing order, or null. */
    public static <T extends TextView> T find(View root, String text) {
        return find(root, view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }
}
