/*
 * Screen that walks the user through enabling wireless debugging, pairing and starting the server
 * through AdbManager, and keeps its status buttons in sync with that state. refreshState is the
 * hub: it runs on every AdbManager state change and on a main-thread loop started in onResume, and
 * restyles each status button through the update methods. While no connection exists it also
 * checks the last saved wireless port on a worker thread and, on API 30+, runs a
 * ServiceDiscoveryManager that publishes ports into portObservable, whose observer stores them in
 * shared preferences. onPause stops the loop, pending posts and discovery, so the screen only
 * polls while it is in the foreground.
 */
package com.pelnotro.jyandroid.ADB;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import databinding.ManageAdbWirelessBinding;

import dialog.DialogBuilder;

import com.pelnotro.jyandroid.ADB.manager.AdbPairingService;
import com.pelnotro.jyandroid.ADB.manager.ServiceDiscoveryManager;
import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import javax.net.ssl.SSLProtocolException;

public class ManageAdbActivityWireless extends BaseAdbActivity {
    public View closeView;
    public View disconnectView;
    public TextView helpTextView;
    public TextView tutorialLinkView;
    public ImageView tutorialImage;

    public View stepOneView;
    public View stepTwoView;
    public View stepThreeView;
    public View stepFourView;

    public View pairingRow;
    public View connectRow;
    public Button pairingButton;
    public Button connectButton;
    public Button toggleButton;
    public Button startButton;
    public Button devSettingsButton;
    public Button retryButton;
    /**
     * Starts empty and receives ports from the discovery manager; onResume observes it and mirrors
     * each value into shared preferences, so getSavedPort sees the latest discovered port.
     */
    public MutableLiveData portObservable = new MutableLiveData<>();
    public ManageAdbWirelessBinding binding;

    /**
     * Resolved once when the class loads, not per activity, and shared by every update method to
     * mark a finished step.
     */
    public static int enabledColor = AppUtil.getColor(ResourceIds.ColorKeys.enabled);

    public static int disabledColor = AppUtil.getColor(ResourceIds.ColorKeys.disabled);

    /**
     * Non-null only while discovery runs; refreshState creates one when it is null or already
     * stopped, and stopDiscovery nulls it so the next refresh can start a fresh one.
     */
    public ServiceDiscoveryManager discoveryManager;

    public View.OnClickListener pairClickListener =  new View.OnClickListener(){
        public void onClick(View view) {
            // Without the permission the click only shows an explanation dialog whose OK button
            // requests the grant, so the user must tap again after granting to start pairing.
            if (!AppUtil.PermissionHelper.isGranted(ManageAdbActivityWireless.this)) {
                DialogBuilder dialog = new DialogBuilder(ManageAdbActivityWireless.this.binding.root,
                        AppUtil.getString(ResourceIds.StringIds.permissionTitle),
                        AppUtil.getString(ResourceIds.StringIds.permissionMessage));
                dialog.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.ok),
                        DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
                    public void onClick(DialogBuilder.DialogButton button) {
                        AppUtil.PermissionHelper.requestGrant(ManageAdbActivityWireless.this);
                    }
                }));
                dialog.show();
            } else {
                // The pairing service is started before the settings screen opens, so it is
                // already running when the user reaches the pairing screen.
                ManageAdbActivityWireless.this.startForegroundService(AdbPairingService.companion.createIntent(ManageAdbActivityWireless.this));
                ManageAdbActivityWireless.this.openDeveloperOptions();
            }
        }
    };

    public View.OnClickListener refreshClickListener = new View.OnClickListener(){
        public void onClick(View view) {
            ManageAdbActivityWireless.this.openDeveloperOptions();
        }
    };

    /**
     * Also used to auto-start once a connection appears (see updateToggleButton), which is why it
     * can be invoked with startButton as its view.
     */
    public View.OnClickListener connectClickListener = new View.OnClickListener(){
        public void onClick(View view) {
            final AdbManager adbManager = AdbManager.getInstance();
            // When already connected the click only relabels startButton as stop; nothing is
            // started or stopped here.
            if (adbManager.getState() == AdbManager.ConnectionState.CONNECTED) {
                updateButton(startButton, AppUtil.getString(ResourceIds.StringIds.stopLabel),
                        ManageAdbActivityWireless.enabledColor, null);
            } else {
                (new Thread(new Runnable() {
                    public void run() {
                        adbManager.startServer();
                        adbManager.connect();
                    }
                })).start();
                updateButton(startButton,
                        AppUtil.getString(ResourceIds.StringIds.startingLabel),
                        ManageAdbActivityWireless.disabledColor, null);
                // startServer and connect run on a new thread so the blocking work stays off the
                // UI thread; disabling the button stops repeated taps from starting more threads
                // until a later refresh rebinds it through updateConnectButton.
                ManageAdbActivityWireless.this.startButton.setEnabled(false);
            }
        }
    };

    /**
     * Main-looper handler that carries the periodic refresh and the worker thread's result;
     * onPause clears all of its callbacks at once.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int getEnabledColor() {
        return enabledColor;
    }

    public static int getDisabledColor() {
        return disabledColor;
    }

    /**
     * Reads each condition and restyles its button, so calling it repeatedly is how the screen
     * stays current; it runs on the main thread from the refresh loop and from onStateChanged.
     */
    private void refreshState() {
        boolean enabled;
        boolean hasConnection;
        // A missing setting reads as the default 0, which counts as developer options being off.
        if (android.provider.Settings.Secure.getInt(getContentResolver(),
                "development_settings_enabled", 0) > 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        updateDevSettingsButton(enabled);
        AdbManager adbManager = AdbManager.getInstance();
        boolean wirelessEnabled = AdbManager.isWirelessEnabled();
        updatePairButton(wirelessEnabled);
        updatePairingButton(AdbManager.isPaired());

        // Any connection count above zero counts as connected; this flag decides both the toggle
        // button and whether the setup rows and discovery are needed.
        if (AdbManager.getConnectionCount() > 0) {
            hasConnection = true;
        } else {
            hasConnection = false;
        }
        updateToggleButton(hasConnection);
        // Only the exact CONNECTED state turns startButton into the on state; every other state
        // leaves it as a start button wired to connectClickListener.
        if (adbManager.getState() == AdbManager.ConnectionState.CONNECTED) {
            enabled = true;
        } else {
            enabled = false;
        }
        updateConnectButton(enabled);
        // Once connected, the pairing and connect rows are hidden and discovery stops, since there
        // is nothing left to find.
        if (hasConnection){
            pairingRow.setVisibility(View.GONE);
            connectRow.setVisibility(View.GONE);
            stopDiscovery();
        } else {
            // While unconnected, each refresh (every 500 ms under the loop) starts another
            // background check of the saved port.
            pairingRow.setVisibility(View.VISIBLE);
            connectRow.setVisibility(View.VISIBLE);

            // Check the last known wireless port in the background and reconnect to it if possible
            Thread ping = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean portConnect = false;
                    // getSavedPort returns -1 when nothing is stored, so a port is only tried when
                    // it is positive.
                    int port = getSavedPort();
                    if (port > 0) {
                        if (AdbManager.isPortReachable(port)) {
                            portConnect = true;
                        } else {
                            // An unreachable port is replaced with -1 so later refreshes skip it
                            // until discovery reports a new one.
                            savePort(-1);
                        }
                    }
                    // Example: saved port 37000 is reachable, there are no connections and pairing
                    // is done, so connectWireless(37000) runs; if a connection already exists or
                    // the device is not paired, nothing is attempted.
                    if (portConnect && AdbManager.getConnectionCount() <= 0 && AdbManager.isPaired()) {
                        try {
                            AdbManager.connectWireless(port);
                        } catch (Exception e) {
                            // The class comparison matches only SSLProtocolException itself, not
                            // its subclasses; any other failure is swallowed and the refresh loop
                            // simply tries again.
                            if (e.getClass() == SSLProtocolException.class) {
                                AdbManager.setAdbEnabled(false);
                            }
                        }
                    }
                    // The result sent to the UI is whether the port answered, not whether
                    // connectWireless succeeded; the copy is needed because the posted Runnable
                    // may only capture effectively final locals.
                    boolean connectStatus = portConnect;
                    mainHandler.post(new Runnable() {
                        public void run() {
                            ManageAdbActivityWireless.applyConnectedState(ManageAdbActivityWireless.this, connectStatus);
                        }
                    });
                }
            });
            ping.start();

            // Discovery is only used on SDK 30 and later; a stopped manager is replaced rather
            // than restarted, and stopDiscovery first clears any old reference.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (this.discoveryManager == null || this.discoveryManager.stopped)) {
                stopDiscovery();
                // Looks up the wireless debugging connect service and writes each found port into
                // portObservable.
                this.discoveryManager = new ServiceDiscoveryManager(this, "_adb-tls-connect._tcp", this.portObservable);
                this.discoveryManager.start();
            }
        }
    }

    /**
     * Static bridge used by the worker thread's posted Runnable to update the retry button on the
     * main thread.
     */
    public static void applyConnectedState(ManageAdbActivityWireless activity, boolean connected) {
        activity.updateRetryButton(connected);
    }

    /**
     * Reads from the app's preferences file named by prefsName; -1 means no known port.
     */
    public static int getSavedPort() {
        return App.getContext().getSharedPreferences(
                App.resources.getString(ResourceIds.StringIds.prefsName),
                Context.MODE_PRIVATE).getInt("lastWirelessAdbConnectionPort", -1);
    }

    /**
     * commit writes synchronously, so a later getSavedPort on any thread sees the new value.
     */
    public static void savePort(int port) {
        App.getContext().getSharedPreferences(
                App.resources.getString(ResourceIds.StringIds.prefsName),
                Context.MODE_PRIVATE).edit().putInt("lastWirelessAdbConnectionPort", port).commit();
    }

    /**
     * Every AdbManager state change triggers a full refresh instead of updating one button.
     */
    @Override
    public void onStateChanged(AdbManager.ConnectionState state) {
        this.refreshState();
    }

    /**
     * Only does work on SDK 30 and later, matching where refreshState starts discovery, so it can
     * be called at any time.
     */
    public final void stopDiscovery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this.discoveryManager != null) {
            this.discoveryManager.stop();
            this.discoveryManager = null;
        }
    }

    /**
     * Shows a confirmation dialog; Cancel does nothing and OK opens the system settings screen.
     */
    public View.OnClickListener settingsClickListener = new View.OnClickListener(){
        public void onClick(View view) {
            DialogBuilder dialog = new DialogBuilder(ManageAdbActivityWireless.this.binding.root,
                    AppUtil.getString(ResourceIds.StringIds.dialogTitle),
                    AppUtil.getString(ResourceIds.StringIds.settingsMessage));
            dialog.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel),
                    DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
                public void onClick(DialogBuilder.DialogButton button) {
                }
            }));
            dialog.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.ok),
                    DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
                public void onClick(DialogBuilder.DialogButton button) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    ManageAdbActivityWireless.this.startActivity(intent);
                }
            }));
            dialog.show();
        }
    };

    /**
     * The activation dialog is shown before the layout is set, attached to the window's decor
     * view, and only when no connection exists yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdbManager.getConnectionCount() <= 0) {
            DialogBuilder dialog = new DialogBuilder(getWindow().getDecorView(),
                    AppUtil.getString(ResourceIds.StringIds.dialogTitle),
                    AppUtil.getString(ResourceIds.StringIds. activationMessage));
            dialog.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel),
                    DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
                public void onClick(DialogBuilder.DialogButton button) {
                }
            }));
            dialog.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.ok),
                    DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
                public void onClick(DialogBuilder.DialogButton button) {
                    ManageAdbActivityWireless.this.openUrl("http://www.vendor.example/android/global/tutorial/activation_wireless.html");
                }
            }));
            dialog.show();
        }
        // The binding inflates the layout that all the findViewById calls below depend on, so it
        // must happen before them.
        this.binding = ManageAdbWirelessBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.root);
        pairingRow = findViewById(ResourceIds.ViewIds.pairingRow);
        connectRow = findViewById(ResourceIds.ViewIds.connectRow);
        connectButton = findViewById(ResourceIds.ViewIds.connectButton);
        toggleButton = findViewById(ResourceIds.ViewIds.toggleButton);
        startButton = findViewById(ResourceIds.ViewIds.startButton);
        devSettingsButton = findViewById(ResourceIds.ViewIds.devSettingsButton);
        retryButton = findViewById(ResourceIds.ViewIds.retryButton);
        helpTextView = findViewById(ResourceIds.ViewIds.helpTextView);
        pairingButton = findViewById(ResourceIds.ViewIds.pairingButton);
        disconnectView = findViewById(ResourceIds.ViewIds.disconnectView);
        tutorialLinkView = findViewById(ResourceIds.ViewIds.tutorialLinkView);
        tutorialImage = findViewById(ResourceIds.ViewIds.tutorialImage);

        stepOneView = findViewById(ResourceIds.ViewIds.stepOneView);
        stepTwoView = findViewById(ResourceIds.ViewIds.stepTwoView);
        stepThreeView = findViewById(ResourceIds.ViewIds.stepThreeView);
        stepFourView = findViewById(ResourceIds.ViewIds.stepFourView);
        // The four step views each open an info dialog with that step's message.
        stepOneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtil.showInfoDialog(ManageAdbActivityWireless.this.binding.root,
                        AppUtil.getString(ResourceIds.StringIds.dialogTitle),
                        AppUtil.getString(ResourceIds.StringIds.stepOneMessage), AppUtil.getString(ResourceIds.StringIds.ok));
            }
        });

        stepTwoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtil.showInfoDialog(ManageAdbActivityWireless.this.binding.root,
                        AppUtil.getString(ResourceIds.StringIds.dialogTitle),
                        AppUtil.getString(ResourceIds.StringIds.stepTwoMessage), AppUtil.getString(ResourceIds.StringIds.ok));
            }
        });

        stepThreeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtil.showInfoDialog(ManageAdbActivityWireless.this.binding.root,
                        AppUtil.getString(ResourceIds.StringIds.dialogTitle),
                        AppUtil.getString(ResourceIds.StringIds.stepThreeMessage), AppUtil.getString(ResourceIds.StringIds.ok));
            }
        });

        stepFourView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtil.showInfoDialog(ManageAdbActivityWireless.this.binding.root,
                        AppUtil.getString(ResourceIds.StringIds.dialogTitle),
                        AppUtil.getString(ResourceIds.StringIds.stepFourMessage), AppUtil.getString(ResourceIds.StringIds.ok));
            }
        });

        // The underline flag is ORed into the existing paint flags so the other flags are kept.
        helpTextView.setPaintFlags(this.helpTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        helpTextView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                AppUtil.showInfoDialog(ManageAdbActivityWireless.this.binding.root,
                        AppUtil.getString(ResourceIds.StringIds.helpTitle),
                        AppUtil.getString(ResourceIds.StringIds.helpMessage), AppUtil.getString(ResourceIds.StringIds.ok));
            }
        });
        tutorialLinkView.setPaintFlags(tutorialLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tutorialLinkView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                openUrl("http://www.vendor.example/android/global/tutorial/activation_wireless.html");
            }
        });

        closeView = findViewById(ResourceIds.ViewIds.closeView);
        closeView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                ManageAdbActivityWireless.this.finish();
            }
        });

        // Turns ADB off and refreshes at once so the buttons show the new state without waiting
        // for the next loop tick.
        disconnectView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                AdbManager.setAdbEnabled(false);
                refreshActivity(ManageAdbActivityWireless.this);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                ManageAdbActivityWireless.this.openDeveloperOptions();
            }
        });


        // Russian gets its own tutorial image and any language other than zh-cn gets the English
        // one; zh-cn keeps the image from the layout.
        if(AppUtil.getString(ResourceIds.StringIds.languageCode).equals("ru")){
            tutorialImage.setImageDrawable(AppUtil.getDrawable(ResourceIds.DrawableIds.tutorialRu));
        } else if (!AppUtil.getString(ResourceIds.StringIds.languageCode).equals("zh-cn")){
            tutorialImage.setImageDrawable(AppUtil.getDrawable(ResourceIds.DrawableIds.tutorialEn));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clearing every callback with null stops the self-reposting refresh loop and any pending
        // result from a port-check thread.
        this.mainHandler.removeCallbacksAndMessages(null);
        stopDiscovery();
        // onResume observes the port again.
        this.portObservable.removeObservers(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the state periodically: every second when connected, otherwise twice a second
        this.mainHandler.post(new Runnable() {
            // Reposts itself after each run, so the loop lasts until onPause clears the handler;
            // the first run happens right after resume.
            public void run() {
                refreshActivity(ManageAdbActivityWireless.this);
                // Example: with no connection the next refresh is 500 ms away, and with one or
                // more connections it is 1000 ms away.
                int delay = 500;
                if (AdbManager.getConnectionCount() > 0)
                    delay = 1000;
                mainHandler.postDelayed(this, delay);
            }
        });
        // The observer is tied to this activity's lifecycle, so it only receives values while the
        // activity is started.
        this.portObservable.observe(this, new Observer() {
            public void onChanged(Object value) {
                Integer port = (Integer) value;
                // Any non-positive value is stored as -1 so getSavedPort reports no port.
                if (port.intValue() > 0) {
                    ManageAdbActivityWireless.savePort(port);
                } else {
                    ManageAdbActivityWireless.savePort(-1);
                }
            }
        });
    }

    public static void refreshActivity(ManageAdbActivityWireless activity) {
        activity.refreshState();
    }

    /**
     * Driven by whether wireless debugging is enabled, this styles connectButton; both states keep
     * refreshClickListener, so the button always reopens developer options.
     */
    public final void updatePairButton(boolean enabled) {
        if (enabled) {
            updateButton(this.connectButton, AppUtil.getString(ResourceIds.StringIds.statusOn), enabledColor, this.refreshClickListener);
        } else {
            updateButton(this.connectButton, AppUtil.getString(ResourceIds.StringIds.connectLabel), disabledColor, this.refreshClickListener);
        }
    }

    /**
     * In the connected state the button gets no click listener; only the start state is wired to
     * connectClickListener.
     */
    public final void updateConnectButton(boolean enabled) {
        if (enabled) {
            updateButton(this.startButton, AppUtil.getString(ResourceIds.StringIds.stopLabel), enabledColor, null);
        } else {
            updateButton(this.startButton, AppUtil.getString(ResourceIds.StringIds.startLabel), disabledColor, this.connectClickListener);
        }
    }

    /**
     * When developer options are off, the button leads to settingsClickListener's dialog; when on,
     * it has no click listener.
     */
    public final void updateDevSettingsButton(boolean enabled) {
        if (enabled) {
            updateButton(this.devSettingsButton, AppUtil.getString(ResourceIds.StringIds.statusOn), enabledColor, null);
        } else {
            updateButton(this.devSettingsButton, AppUtil.getString(ResourceIds.StringIds.devSettingsLabel), disabledColor, this.settingsClickListener);
        }
    }

    /**
     * Called with the saved-port check result; an unreachable port leaves the button as a retry
     * that opens developer options.
     */
    public final void updateRetryButton(boolean enabled) {
        if (enabled) {
            updateButton(this.retryButton, AppUtil.getString(ResourceIds.StringIds.statusOn), enabledColor, null);
        } else {
            updateButton(this.retryButton, AppUtil.getString(ResourceIds.StringIds.retryLabel), disabledColor, this.refreshClickListener);
        }
    }

    /**
     * Pairing is only offered while AdbManager reports no pairing; once paired the button has no
     * click listener.
     */
    public final void updatePairingButton(boolean enabled) {
        if (enabled) {
            updateButton(this.pairingButton, AppUtil.getString(ResourceIds.StringIds.pairedLabel), enabledColor, null);
        } else {
            updateButton(this.pairingButton, AppUtil.getString(ResourceIds.StringIds.pairLabel), disabledColor,
                    pairClickListener);
        }
    }

    /**
     * Ensures the toggle's auto-start fires once per connected period; it resets whenever the
     * connection count drops to zero.
     */
    public boolean autoConnectStarted = false;

    public final void updateToggleButton(boolean enabled) {
        if (enabled) {
            updateButton(this.toggleButton, AppUtil.getString(ResourceIds.StringIds.statusOn), enabledColor, null);
            // Start connecting automatically once per connection
            if(!this.autoConnectStarted){
                // A new connection triggers connectClickListener once; it starts the server only
                // if AdbManager is not already CONNECTED, and later refreshes skip this until the
                // flag is reset.
                this.connectClickListener.onClick(this.startButton);
                this.autoConnectStarted = true;
            }
        } else {
            // Resetting the flag here lets the next connection trigger another automatic start.
            updateButton(this.toggleButton, AppUtil.getString(ResourceIds.StringIds.retryLabel), disabledColor, null);
            this.autoConnectStarted = false;
        }
    }



}
