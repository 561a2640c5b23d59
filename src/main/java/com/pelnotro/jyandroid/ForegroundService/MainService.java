package com.pelnotro.jyandroid.ForegroundService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelnotro.jyandroid.R;

import connection.ConnectionManager;
import app.overlay2.OverlayManager;
import app.plugin.PluginManager;
import driver.DriverHolder;
import injection.InputInjector;
import inputhost.InputHost;
import keyinput.KeyInputManager;
import overlay.Defaults;

/** The foreground service that keeps the overlays, plug-ins and key mapping running. */
public class MainService extends Service {

    private static final String CHANNEL_ID = "main_service";
    public static MainService instance;
    /** The link to the dongle, which the firmware update screen reads. */
    private final ConnectionManager connectionManager = new ConnectionManager();
    private ServerApi serverApi;
    /** The package of the game in front, which keymaps and plug-ins are for, as the input host reports it. */
    private String gamePackage = "";
    /** Binds the key mapper's toggle hotkey again after a keymap's rebuild. */
    private static ServerApi2.CurrentKeymapListener toggleHotkeyBinder;

    public static MainService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher)
                .build());
        // ServerApi2's store is reached from here on, under this device's tag.
        RemoteConfig.getInstance().enabled = true;
        RemoteConfig.getInstance().tag = RemoteConfig.buildDeviceTag();
        InputHost.getInstance().setForegroundListener(this::setPackage);
        Defaults.init(this);
        new OverlayManager(this);
        PluginManager.getInstance().startPlugins(this);
        OverlayManager.getInstance().showBall();
        startKeyInput();
    }

    /**
     * The key mapper takes the device's input from here on, with the toggle hotkey of its key-hint
     * overlay bound, and bound again after each keymap's rebuild (which clears every binding). A
     * restarted service builds its own; the previous one takes no more input or keymaps.
     */
    private void startKeyInput() {
        KeyInputManager previous = KeyInputManager.instance;
        if (previous != null) {
            ServerApi2.getInstance().removeCurrentKeymapListener(previous);
            ServerApi2.getInstance().removeCurrentKeymapListener(toggleHotkeyBinder);
            InputInjector.getInstance().removeEventHandler(previous);
            previous.inputThread.quitSafely();
            KeyInputManager.instance = null;
        }
        final KeyInputManager keyInput = KeyInputManager.getInstance();
        keyInput.registerOverlayToggleHotkey();
        toggleHotkeyBinder = detail -> {
            keyInput.registerOverlayToggleHotkey();
            return false;
        };
        ServerApi2.getInstance().addCurrentKeymapListener(toggleHotkeyBinder);
        InputInjector.getInstance().addEventHandler(keyInput);
        InputInjector.getInstance().addEventHandler(DriverHolder.getInstance());
        keyInput.setEnabled(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        OverlayManager.getInstance().releaseScriptSession();
        OverlayManager.getInstance().hidePanel();
        OverlayManager.getInstance().hideBall();
        OverlayManager.getInstance().stopBallController();
        OverlayManager.getInstance().releasePanelController();
        KeyInputManager.getInstance().setEnabled(false);
        PluginManager.getInstance().stopPlugins(this);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Context getContext() {
        return this;
    }

    public ConnectionManager getConnectionManagerInstance() {
        return connectionManager;
    }

    public ServerApi getServerApi() {
        if (serverApi == null) {
            serverApi = new ServerApi();
        }
        return serverApi;
    }

    public ServerApi getChannelHolder() {
        return getServerApi();
    }

    public String getPackage() {
        return gamePackage;
    }

    public void setPackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }
}
