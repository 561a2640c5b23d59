/*
 * The app's side of wireless debugging: its ADB connections to the device's own adbd (the ADB
 * protocol through adblib, authenticated with the app's key, which pairing has made known to adbd),
 * and the helper server, a privileged shell session that startServer opens over such a connection
 * and connect checks. Listeners hear every change of the helper's state.
 */
package com.pelnotro.jyandroid.ADB;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.pelnotro.jyandroid.App;
import com.tananaev.adblib.AdbConnection;
import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbProtocol;
import com.tananaev.adblib.AdbStream;

import java.io.File;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class AdbManager {
    public enum ConnectionState { DISCONNECTED, STARTING, CONNECTED }

    public interface StateListener {
        void onStateChanged(ConnectionState state);
    }

    /**
     * One ADB connection and its socket, which notes when adbd has closed it. adblib's open()
     * starts waiting for adbd's OKAY only after it has sent the OPEN, and misses an OKAY that is
     * already there (the device's own adbd answers at once), so the socket holds what comes in
     * back for a moment after each OPEN.
     */
    private static class Link extends Socket {
        volatile boolean ended;
        volatile long openSentAt;
        AdbConnection adb;

        @Override
        public OutputStream getOutputStream() throws IOException {
            return new FilterOutputStream(super.getOutputStream()) {
                @Override
                public void write(byte[] buffer, int offset, int length) throws IOException {
                    if (length >= 4 && ByteBuffer.wrap(buffer, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() == AdbProtocol.CMD_OPEN) {
                        openSentAt = System.nanoTime();
                    }
                    out.write(buffer, offset, length);
                }
            };
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return new FilterInputStream(super.getInputStream()) {
                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    try {
                        int count = super.read(buffer, offset, length);
                        if (count < 0) ended = true;
                        long wait = OPEN_ANSWER_DELAY_MS - (System.nanoTime() - openSentAt) / 1000000;
                        if (wait > 0) Thread.sleep(wait);
                        return count;
                    } catch (IOException e) {
                        ended = true;
                        throw e;
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            };
        }

        void end() {
            ended = true;
            try {
                adb.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static final long OPEN_ANSWER_DELAY_MS = 50;
    private static AdbManager instance;
    private static final List<Link> connections = new CopyOnWriteArrayList<>();

    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile Link helperLink;
    private AdbStream helper;

    public static synchronized AdbManager getInstance() {
        if (instance == null) instance = new AdbManager();
        return instance;
    }

    public ConnectionState getState() {
        return state;
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    private void setState(ConnectionState newState) {
        state = newState;
        for (StateListener listener : listeners) listener.onStateChanged(newState);
    }

    /** Starts the helper: a shell session of the device's shell user over a live connection. */
    public synchronized void startServer() {
        if (getConnectionCount() <= 0) return;
        setState(ConnectionState.STARTING);
        helperLink = connections.get(0);
        try {
            helper = helperLink.adb.open("shell:");
        } catch (Exception e) {
            forget(helperLink);
        }
    }

    /** Connects to the started helper: it must answer as the shell (2000) or root (0) user. */
    public void connect() {
        try {
            String uid = request("id -u");
            setState(uid.equals("2000") || uid.equals("0") ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED);
        } catch (IOException e) {
            setState(ConnectionState.DISCONNECTED);
        }
    }

    /** Runs one command in the helper and returns its output line. */
    public synchronized String request(String command) throws IOException {
        if (helper == null) throw new IOException("helper server not started");
        try {
            helper.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            StringBuilder output = new StringBuilder();
            while (output.indexOf("\n") < 0) output.append(new String(helper.read(), StandardCharsets.UTF_8));
            return output.substring(0, output.indexOf("\n")).trim();
        } catch (IOException | InterruptedException | RuntimeException e) {
            forget(helperLink);
            throw new IOException(e);
        }
    }

    /** The helper and this connection no longer count; the connection is closed. */
    private synchronized void forget(Link link) {
        connections.remove(link);
        if (link != null) link.end();
        helperLink = null;
        helper = null;
        setState(ConnectionState.DISCONNECTED);
    }

    /** Wireless debugging is on in the device's settings. */
    public static boolean isWirelessEnabled() {
        return Settings.Global.getInt(App.getContext().getContentResolver(), "adb_wifi_enabled", 0) == 1;
    }

    /** Pairing has succeeded: adbd knows the app's key. */
    public static boolean isPaired() {
        return preferences().getString("pairedDevice", null) != null;
    }

    public static void setPaired(String deviceGuid) {
        preferences().edit().putString("pairedDevice", deviceGuid).commit();
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("adb", Context.MODE_PRIVATE);
    }

    /** The app's ADB connections that adbd has not closed (the helper ends with its own). */
    public static int getConnectionCount() {
        connections.removeIf(link -> link.ended);
        AdbManager manager = getInstance();
        Link helperLink = manager.helperLink;
        if (helperLink != null && helperLink.ended) manager.forget(helperLink);
        return connections.size();
    }

    /** Whether something listens on this port of the device itself. */
    public static boolean isPortReachable(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Opens an ADB connection to the wireless debugging port of the device itself. */
    public static synchronized void connectWireless(int port) throws Exception {
        Link link = new Link();
        link.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5000);
        link.adb = AdbConnection.create(link, getCrypto());
        try {
            if (!link.adb.connect(10, TimeUnit.SECONDS, true)) throw new IOException("adbd did not answer");
        } catch (Exception e) {
            link.end();
            throw e;
        }
        connections.add(link);
    }

    /**
     * Switches wireless debugging on the device (through a connection, on a worker thread);
     * switching it off ends the app's connections and the helper at once.
     */
    public static void setAdbEnabled(boolean enabled) {
        List<Link> open = new ArrayList<>(connections);
        if (!enabled) {
            connections.removeAll(open);
            getInstance().forget(null);
        }
        new Thread(() -> {
            try {
                if (!open.isEmpty()) {
                    AdbStream shell = open.get(0).adb.open("shell:settings put global adb_wifi_enabled " + (enabled ? 1 : 0));
                    while (!shell.isClosed()) shell.read();
                }
            } catch (Exception e) {
                // adbd closes the connection as wireless debugging goes off
            }
            if (!enabled) for (Link link : open) link.end();
        }).start();
    }

    /** The app's ADB key pair, made once and kept in its private files. */
    public static synchronized AdbCrypto getCrypto() throws Exception {
        File privateKey = new File(App.getContext().getFilesDir(), "adbkey");
        File publicKey = new File(App.getContext().getFilesDir(), "adbkey.pub");
        AdbCrypto crypto;
        if (privateKey.exists() && publicKey.exists()) {
            crypto = AdbCrypto.loadAdbKeyPair(AdbManager::base64, privateKey, publicKey);
        } else {
            crypto = AdbCrypto.generateAdbKeyPair(AdbManager::base64);
            crypto.saveAdbKeyPair(privateKey, publicKey);
        }
        return crypto;
    }

    private static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
