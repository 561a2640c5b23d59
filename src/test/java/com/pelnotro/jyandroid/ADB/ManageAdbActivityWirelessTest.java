package com.pelnotro.jyandroid.ADB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.graphics.Rect;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.pelnotro.jyandroid.ADB.manager.AdbPairingService;
import com.pelnotro.jyandroid.Harness;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import adb.RemoteCapture;
import adbd.AdbDaemon;

/** The wireless ADB screen against the adbd stand-in; the test plays mDNS and the user. */
@RunWith(RobolectricTestRunner.class)
public class ManageAdbActivityWirelessTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdbDaemon device = new AdbDaemon(app, Collections.singletonMap("ro.serialno", "SERIAL42"));
    private ActivityController<ManageAdbActivityWireless> screen;

    @Before
    public void notificationsAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void closeAll() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        AdbManager.setAdbEnabled(false);
        device.setWirelessDebugging(false);
    }

    @Test
    public void statusRowsFollowTheDevice() throws Exception {
        ManageAdbActivityWireless activity = launch();
        assertLabel(ResourceIds.StringIds.devSettingsLabel, activity.devSettingsButton);
        assertLabel(ResourceIds.StringIds.connectLabel, activity.connectButton);
        assertLabel(ResourceIds.StringIds.pairLabel, activity.pairingButton);
        assertLabel(ResourceIds.StringIds.retryLabel, activity.toggleButton);
        assertLabel(ResourceIds.StringIds.startLabel, activity.startButton);
        assertLabel(ResourceIds.StringIds.retryLabel, activity.retryButton);

        device.setWirelessDebugging(true);
        ManageAdbActivityWireless.savePort(device.getConnectPort());
        waitFor(() -> label(ResourceIds.StringIds.statusOn).equals(activity.retryButton.getText().toString()));
        assertLabel(ResourceIds.StringIds.statusOn, activity.devSettingsButton);
        assertLabel(ResourceIds.StringIds.statusOn, activity.connectButton);
        assertEquals(View.VISIBLE, activity.pairingRow.getVisibility());
    }

    @Test
    public void activationDialogShowsWithNoConnectionAndCancelClosesIt() {
        ManageAdbActivityWireless activity = launch();
        View window = activity.getWindow().getDecorView();
        View message = Harness.find(window, label(ResourceIds.StringIds.activationMessage));
        assertTrue(message != null && message.isShown());
        View cancel = Harness.find(window, label(ResourceIds.StringIds.cancel));
        Rect shown = new Rect();
        assertTrue(cancel.getGlobalVisibleRect(shown));
        Harness.tap(window, shown.centerX(), shown.centerY());
        assertNull(Harness.find(window, label(ResourceIds.StringIds.activationMessage)));
    }

    @Test
    public void pairButtonPairsThroughTheNotification() throws Exception {
        device.setWirelessDebugging(true);
        ManageAdbActivityWireless activity = launch();
        activity.pairingButton.performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(AdbPairingService.class.getName(), started.getComponent().getClassName());
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        pair(started);
        waitFor(() -> label(ResourceIds.StringIds.pairedLabel).equals(activity.pairingButton.getText().toString()));
    }

    @Test
    public void startButtonStartsTheHelperServer() throws Exception {
        device.setWirelessDebugging(true);
        ManageAdbActivityWireless activity = launch();
        pair(AdbPairingService.companion.createIntent(app));
        AdbManager.connectWireless(device.getConnectPort());
        activity.startButton.performClick();
        assertLabel(ResourceIds.StringIds.startingLabel, activity.startButton);
        assertFalse(activity.startButton.isEnabled());

        waitFor(() -> label(ResourceIds.StringIds.stopLabel).equals(activity.startButton.getText().toString()));
        assertEquals(AdbManager.ConnectionState.CONNECTED, AdbManager.getInstance().getState());
        assertEquals("SERIAL42", RemoteCapture.getInstance().getStringProperty("ro.serialno"));
        assertEquals(1, device.getConnectionCount());
    }

    @Test
    public void reconnectsToThePortThatDiscoveryFound() throws Exception {
        device.setWirelessDebugging(true);
        launch();
        answerMdns("_adb-tls-connect._tcp", device.getConnectPort());
        waitFor(() -> ManageAdbActivityWireless.getSavedPort() == device.getConnectPort());
        screen.pause().stop().destroy();

        // a later visit, after pairing, finds the saved port without discovery
        pair(AdbPairingService.companion.createIntent(app));
        ManageAdbActivityWireless activity = launch();
        waitFor(() -> label(ResourceIds.StringIds.stopLabel).equals(activity.startButton.getText().toString()));
        assertLabel(ResourceIds.StringIds.statusOn, activity.toggleButton);
        assertEquals(View.GONE, activity.pairingRow.getVisibility());
        assertEquals(1, device.getConnectionCount());
    }

    @Test
    public void disconnectEndsWirelessDebugging() throws Exception {
        device.setWirelessDebugging(true);
        pair(AdbPairingService.companion.createIntent(app));
        AdbManager.connectWireless(device.getConnectPort());
        ManageAdbActivityWireless activity = launch();
        waitFor(() -> AdbManager.getInstance().getState() == AdbManager.ConnectionState.CONNECTED);
        assertLabel(ResourceIds.StringIds.retryLabel, activity.retryButton);

        activity.disconnectView.performClick();
        assertEquals(0, AdbManager.getConnectionCount());
        assertLabel(ResourceIds.StringIds.startLabel, activity.startButton);
        waitFor(() -> device.getConnectionCount() == 0);
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "adb_wifi_enabled"));
        waitFor(() -> label(ResourceIds.StringIds.connectLabel).equals(activity.connectButton.getText().toString()));
        assertLabel(ResourceIds.StringIds.retryLabel, activity.toggleButton);
        assertEquals(View.VISIBLE, activity.pairingRow.getVisibility());
    }

    private ManageAdbActivityWireless launch() {
        screen = Robolectric.buildActivity(ManageAdbActivityWireless.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** The pairing service finds the pairing port, and the user replies with the device's code. */
    private void pair(Intent start) throws Exception {
        AdbPairingService service = Robolectric.buildService(AdbPairingService.class, start).create().startCommand(0, 1).get();
        answerMdns("_adb-tls-pairing._tcp", device.getPairingPort());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Notification.Action action = notification.actions[0];
        Intent reply = shadowOf(action.actionIntent).getSavedIntent();
        Bundle code = new Bundle();
        code.putCharSequence(AdbPairingService.KEY_CODE, device.getPairingCode());
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), reply, code);
        service.onStartCommand(reply, 0, 2);
        waitFor(AdbManager::isPaired);
        service.onDestroy();
    }

    /** This device's mDNS answer: the service found, then resolved to 127.0.0.1 and the port. */
    private void answerMdns(String type, int port) {
        ShadowNsdManager nsd = Shadow.extract(app.getSystemService(NsdManager.class));
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("adb-SERIAL42");
        found.setServiceType(type);
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners(type)) listener.onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("adb-SERIAL42");
        resolved.setServiceType(type);
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        for (NsdManager.ResolveListener listener : nsd.getResolveListeners(found)) listener.onServiceResolved(resolved);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String label(int id) {
        return AppUtil.getString(id);
    }

    private static void assertLabel(int id, Button button) {
        assertEquals(label(id), button.getText().toString());
    }
}
