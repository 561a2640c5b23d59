/*
 * Foreground service that pairs the app with the device's wireless debugging while the user has
 * the "pair device with pairing code" dialog open: it finds the pairing port through NSD
 * ("_adb-tls-pairing._tcp"), asks for the six-digit code in a notification reply, and sends the
 * app's ADB public key to that port with an HMAC-SHA256 keyed by the code; the device answers with
 * its GUID under the same HMAC, and AdbManager then counts the app as paired.
 */
package com.pelnotro.jyandroid.ADB.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pelnotro.jyandroid.ADB.AdbManager;
import com.pelnotro.jyandroid.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AdbPairingService extends Service {
    public static final Companion companion = new Companion();

    public static class Companion {
        public Intent createIntent(Context context) {
            return new Intent(context, AdbPairingService.class);
        }
    }

    public static final String ACTION_REPLY = "com.pelnotro.jyandroid.ADB.pairingReply";
    public static final String KEY_CODE = "pairingCode";
    private static final String EXTRA_PORT = "port";
    private static final String CHANNEL = "adbPairing";
    private static final int NOTIFICATION_ID = 12;

    private final MutableLiveData<Integer> pairingPort = new MutableLiveData<>();
    private final Observer<Integer> portObserver = port -> notify(R.string.adbPairingFound, port);
    private ServiceDiscoveryManager discoveryManager;

    @Override
    public void onCreate() {
        super.onCreate();
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL,
                getString(R.string.adbPairingChannel), NotificationManager.IMPORTANCE_HIGH));
        startForeground(NOTIFICATION_ID, notification(R.string.adbPairingSearching, -1));
        pairingPort.observeForever(portObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_REPLY.equals(intent.getAction())) {
            Bundle reply = RemoteInput.getResultsFromIntent(intent);
            String code = reply == null ? "" : String.valueOf(reply.getCharSequence(KEY_CODE)).trim();
            int port = intent.getIntExtra(EXTRA_PORT, -1);
            new Thread(() -> pair(port, code)).start();
        } else if (discoveryManager == null || discoveryManager.stopped) {
            discoveryManager = new ServiceDiscoveryManager(this, "_adb-tls-pairing._tcp", pairingPort);
            discoveryManager.start();
        }
        return START_NOT_STICKY;
    }

    private void pair(int port, String code) {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            String key = new String(AdbManager.getCrypto().getAdbPublicKeyPayload(), StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(key);
            out.write(hmac(code, key));
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String deviceGuid = in.readUTF();
            byte[] mac = new byte[32];
            in.readFully(mac);
            if (!MessageDigest.isEqual(mac, hmac(code, deviceGuid))) throw new IOException("pairing code mismatch");
            AdbManager.setPaired(deviceGuid);
            notify(R.string.adbPairingSucceeded, -1);
            stopForeground(STOP_FOREGROUND_DETACH);
            stopSelf();
        } catch (Exception e) {
            // a wrong code or a closed dialog: ask again
            notify(R.string.adbPairingFailed, port);
        }
    }

    private static byte[] hmac(String code, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(code.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private void notify(int text, int port) {
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification(text, port));
    }

    /** With a port, the notification carries the reply action that takes the pairing code. */
    private Notification notification(int text, int port) {
        Notification.Builder builder = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.adbPairingChannel))
                .setContentText(getString(text));
        if (port > 0) {
            Intent reply = new Intent(this, AdbPairingService.class).setAction(ACTION_REPLY).putExtra(EXTRA_PORT, port);
            PendingIntent pendingIntent = PendingIntent.getForegroundService(this, port, reply,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_launcher),
                    getString(R.string.adbPairingCode), pendingIntent)
                    .addRemoteInput(new RemoteInput.Builder(KEY_CODE).setLabel(getString(R.string.adbPairingCode)).build())
                    .build());
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        if (discoveryManager != null) discoveryManager.stop();
        pairingPort.removeObserver(portObserver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
