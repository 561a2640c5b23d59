package com.pelnotro.jyandroid.Extensions.GeneralRC;

import androidx.annotation.Nullable;

import input.EventType;
import input.InputEvent;
import input.KeyInputEvent;
import input.ScrollInputEvent;
import input.TouchEvent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay2.OverlayManager;
import app.plugin.PluginAttributes;
import app.plugin.PluginManager;
import app.plugin.PluginRegistry;
import app.plugin.PluginService;
import app.plugin.UiListener;

import ui.overlay.ApiError;
import geometry.Vector2;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.Extensions.pubg.PubgExtension;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.RootFloatingPanelView;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.AppUtil.Screen;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;

import evnenex.ConditionalEvneNexView;

import editor.EditorBase;

import mode.WorkMode;

import editorcomponent.EditorComponent;
import widget.SelectableButton;

import androidx.annotation.NonNull;

import editor.InputEventHandler;

import componentinfo.ComponentHeader;

import crypto.CryptoUtil;

import settings.AppSettings;
import app.util.DeviceIdentity;
import logging.Logger;

import injection.InputInjector;

import inputhandler.InputHandler;

import fingerregion.DefaultActionParser;
import fingerregion.FingerRegionHandler;

import output.OutputHandlers;

import platform.KeyDerivation;
import window.WindowHost;

import windowing.WindowHosts;

import actionparser.ActionParser;

import json.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GeneralRCExtension extends PluginService implements PluginAttributes, InputEventHandler, UiListener, PluginRegistry, InputHandler {
    // region Constants
    public static final String RC_CONFIG_KEY = "com.pelnotro.generalrc.rcConfig2";
    public static final String RC_CONFIG_DIR = App.getRootDir() + "/GeneralRC/RCConfig/";
    public static final String PRIVATE_ASSETS_DIR = App.getPrivateFilesDir().getAbsolutePath() + "/GeneralRC/assets/";
    public static final String ASSETS_DIR = App.getRootDir() + "/GeneralRC/assets/";

    // endregion

    // region GlobalState
    public final PluginManager eventBus;
    public WindowHost windowHost;
    public FingerRegionHandler fingerRegionHandler;
    public ServerApi deviceService = new ServerApi();
    public GeneralRCFloatingPanel floatingPanel;
    public AdjustRCValueFloatingPanelView adjustValuePanel;
    public AdjustDynamicRCValueView dynamicValuePanel;
    public GeneralRCController selectionPanel;
    public OverlayManager overlayController;
    public ServerApi2 localServiceBridge;

    // endregion


    public Context context;
    public LinkedList<Integer> keyCodes = new LinkedList<>();
    public boolean wangzuoMode = AppUtil.getWorkMode() == WorkMode.WangzuoMode;
    public RecoilController recoilController;
    public RecoilConfigProcessor recoilConfig;
    public StanceNames.Stance stance;
    public int crouchKey;
    public int proneKey;
    public int standKey;
    public int touchPointerId = -1;
    public ServerApi2 serviceBridge = ServerApi2.getInstance();

    public boolean running;
    public boolean scrollModifierDown;

    public GeneralRCExtension() {
        setPluginId("com.pelnotro.generalrcplugin");
        overlayController = OverlayManager.getInstance();
        context = MainService.getInstance().getContext();
        eventBus = PluginManager.getInstance();
        localServiceBridge = new ServerApi2();
        windowHost = WindowHosts.main;
        running = false;
        scrollModifierDown = false;
    }

    // region Overridden Methods
    @Override
    public void onCreate() {
        // Create configs dir if none existed previously
        File dir;

        dir = new File(RC_CONFIG_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        dir = new File(ASSETS_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        dir = new File(PRIVATE_ASSETS_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        eventBus.addPluginListener(this);
        eventBus.registerRegistry(this, this);
    }

    @Override
    public void onDestroy() {
        stopRecoil();

        eventBus.removePluginListener(this);
        eventBus.removeRegistry(this);
    }

    // endregion


    // region Binder
    public class RecoilBinder extends PluginService.PluginBinder {
        @Override
        public void attach(PluginService.PluginBinder binder) {
            if (binder == this) {
                startRecoil();
            }
        }

        public void restartRecoil() {
            stopRecoil();
            startRecoil();
        }

        public void startRecoil() {
            GeneralRCExtension.this.startRecoil();
        }

        public void stopRecoil() {
            GeneralRCExtension.this.stopRecoil();
        }

        public void reloadBindings() {
            GeneralRCExtension.this.reloadKeyBindings();
        }
    }

    @NonNull
    @Override
    public IBinder createBinder() {
        return new RecoilBinder();
    }

    // endregion


    // region Utils
    public static String getYqConfigName() {
        if (AppUtil.getString(ResourceIds.StringIds.language).equals("zh-cn")) {
            return "general_rc_yq_default_android3";
        } else {
            return "general_rc_yq_default_android3_en";
        }
    }

    public static String getRcConfigKey() {
        MainService service = MainService.getInstance();
        return RC_CONFIG_KEY + service.getPackage();
    }

    public static String metadataPath(long id) {
        return RC_CONFIG_DIR + id + ".metadata";
    }

    public static String configPath(long id) {
        return RC_CONFIG_DIR + id;
    }

    @Deprecated
    public static String configPathFor(String name) {
        return RC_CONFIG_DIR + name;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> readConfigMap(String data) {
        ArrayList<String> list = new ArrayList<>();
        String id = DeviceIdentity.getId();
        String publicKey = KeyDerivation.derive("-----BEGIN PUBLIC KEY-----\nMIIBKDANBgkqhkiG9w0BAQEFAAOCARUAMIIBEAKCAQcA0GtKhPlwTjEBpUPJvu8B\nzPb6Y+icxEvLMVbrtARhDOtChvQarU9/vUbiBmV/INSnBCZYbiCOW3MxluLw3WeI\nJ9AgRVBiOps3kHsV7XUzzxs50F8TKp8jLRT3NBLdota3O8HaFiNqICxWw2NMh8m8\n4iMGHDZRmXD7Bw/rgAPegXhAy77yCoMmphD01qEsm+QajGzeEiuzhcxOqazEddQd\nSgxob92LTrGGixJMqPeL9WcU6pN6mRA+QN/AvhoeCgybICoyNKhVvUqPQ1DTWCZA\nWCSyIrlir9W1ZKGDYelF8MsGN/XyWKCCQpVwkRWAYYiuBGmgy4iAK57wZrXridzT\nVjXgTnakAwIDAQAB\n-----END PUBLIC KEY-----\n");
        list.add(id.substring(0, (id.length() > 15 ? 15 : id.length())) +
                publicKey.substring(0, (publicKey.length() > 15 ? 15 : publicKey.length())));
        String content = null;
        for (String key : list) {
            content = CryptoUtil.decrypt(data, key);
            if (content != null) {
                break;
            }
        }
        if (content == null) {
            throw new RuntimeException("Incorrect file content");
        }
        return (HashMap<String, Object>) new JsonParser().parse(content, HashMap.class);
    }

    public static String encryptConfig(Map<String, Object> config) {
        JSONObject object = new JSONObject(config);
        String id = DeviceIdentity.getId();
        String publicKey = KeyDerivation.derive("-----BEGIN PUBLIC KEY-----\nMIIBKDANBgkqhkiG9w0BAQEFAAOCARUAMIIBEAKCAQcA0GtKhPlwTjEBpUPJvu8B\nzPb6Y+icxEvLMVbrtARhDOtChvQarU9/vUbiBmV/INSnBCZYbiCOW3MxluLw3WeI\nJ9AgRVBiOps3kHsV7XUzzxs50F8TKp8jLRT3NBLdota3O8HaFiNqICxWw2NMh8m8\n4iMGHDZRmXD7Bw/rgAPegXhAy77yCoMmphD01qEsm+QajGzeEiuzhcxOqazEddQd\nSgxob92LTrGGixJMqPeL9WcU6pN6mRA+QN/AvhoeCgybICoyNKhVvUqPQ1DTWCZA\nWCSyIrlir9W1ZKGDYelF8MsGN/XyWKCCQpVwkRWAYYiuBGmgy4iAK57wZrXridzT\nVjXgTnakAwIDAQAB\n-----END PUBLIC KEY-----\n");
        String key = id.substring(0, (id.length() > 15 ? 15 : id.length()))
                + publicKey.substring(0, (publicKey.length() > 15 ? 15 : publicKey.length()));
        return CryptoUtil.encrypt(object.toString(), key);
    }

    public static Map<String, Object> loadConfig(long id) throws Exception {
        String data = AppUtil.readFile(configPath(id));
        return readConfigMap(data);
    }

    public static Map<String, Object> loadConfigById(long id) throws Exception {
        String data = AppUtil.readFile(configPath(id));
        return readConfigMap(data);
    }

    public static boolean configExists(long id) {
        File file = new File(configPath(id));
        return file.exists();
    }


    public static void saveConfig(long id, Map<String, Object> config) throws IOException {
        String string = encryptConfig(config);
        FileOutputStream stream = new FileOutputStream(configPath(id));
        try {
            stream.write(string.getBytes());
        } finally {
            stream.close();
        }
    }

    public static void saveMetadata(long id, Map<String, Object> metadata) throws IOException {
        String string = encryptConfig(metadata);
        FileOutputStream stream = new FileOutputStream(metadataPath(id));
        try {
            stream.write(string.getBytes());
        } finally {
            stream.close();
        }
    }

    /**
     * Fetch config and its metadata from the server
     */
    public final void fetchAndSaveConfig(final long id, @NonNull final ResultCallback callback) {
        deviceService.getItem(id, new ServerApi.ItemDetailCallback() {
            @Override
            public void onResult(ApiError error, final ServerApi.ItemDetail detail) {
                if (error != null) {
                    callback.onComplete(new RuntimeException());
                    return;
                }
                try {
                    saveConfig(id, detail.extras);
                    saveMetadata(id, detail.item.extras);
                } catch (IOException e) {
                    callback.onComplete(e);
                    return;
                }
                callback.onComplete(null);
            }
        });
    }

    /** Downloads config id, then loads it off the main thread; a failed download stops recoil. */
    private void downloadAndLoadConfig(final long id) {
        fetchAndSaveConfig(id, new ResultCallback() {
            @Override
            public void onComplete(Exception exception) {
                if (exception != null) {
                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.rc_config_download_failed), ToastView.Level.DANGER).show();
                    stopRecoil();
                    return;
                }
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadRecoilConfig(id);
                    }
                });
            }
        });
    }

    private synchronized void stopRecoil() {
        hideFloatingPanel();
        if (!running) {
            return;
        }

        if (AppUtil.getWorkMode() == WorkMode.ShoucuoMode) {
            eventBus.removeUiListener(this);
        }
        eventBus.removeDataProvider(this);
        hideAdjustValuePanel();
        hideDynamicValuePanel();
        recoilConfig = null;
        if (recoilController != null) {
            InputInjector.getInstance().removeEventHandler(this);
            recoilController.stop();
            recoilController = null;
        }
        running = false;
    }

    public ServerApi getDeviceService() {
        return deviceService;
    }

    // endregion

    public final String getFingerRegionMapKey() {
        return AppUtil.getWorkMode() == WorkMode.WangzuoMode ? null : "com.pelnotro.generalrc.fingerRegionMap";
    }

    // region Exported Getters
    public StanceNames.Stance getStance() {
        return stance;
    }

    public RecoilConfigProcessor getRecoilConfig() {
        return recoilConfig;
    }


    @Override
    public boolean onInputEvents(LinkedList<InputEvent> events) {
        if (recoilController == null) {
            return false;
        }

        if (wangzuoMode) {
            for (InputEvent event : events) {
                if (event.getType() == EventType.KeyEvent) {
                    int keyCode = ((KeyInputEvent) event).keyCode;
                    if (keyCode == 65534) {
                        if (((KeyInputEvent) event).isDown) {
                            recoilController.setRunning(true);
                        } else {
                            recoilController.setRunning(false);
                        }
                    }
                    if (keyCode == -32) {
                        scrollModifierDown = ((KeyInputEvent) event).isDown;
                    }
                    if (!((KeyInputEvent) event).isDown) {
                        continue;
                    }

                    int index = keyCodes.indexOf(keyCode);
                    if (index != -1) {
                        switchRecoilIndex(index);
                    }
                    if (keyCode == crouchKey) {
                        if (stance == StanceNames.Stance.CROUCH) {
                            setStance(StanceNames.Stance.STAND);
                        } else {
                            setStance(StanceNames.Stance.CROUCH);
                        }
                    } else if (keyCode == standKey) {
                        if (stance != StanceNames.Stance.STAND) {
                            setStance(StanceNames.Stance.STAND);
                        }
                    } else if (keyCode == proneKey) {
                        if (stance == StanceNames.Stance.PRONE) {
                            setStance(StanceNames.Stance.STAND);
                        } else {
                            setStance(StanceNames.Stance.PRONE);
                        }
                    }
                } else if (event.getType() == EventType.ScrollEvent && scrollModifierDown) {
                    recoilController.addRecoil(((ScrollInputEvent) event).delta);
                }
            }
        } else {
            for (InputEvent event : events) {
                if (event.getType() == EventType.TouchEvent) {
                    TouchEvent evt = (TouchEvent) event;
                    TouchEvent.TouchAction action = evt.action;
                    if (action == TouchEvent.TouchAction.down && touchPointerId == -1) {
                        Vector2 location = new Vector2(evt.x, evt.y);
                        for (Rect rect : fingerRegionHandler.regions) {
                            if (AppUtil.isPointInRect(rect, location)) {
                                touchPointerId = evt.pointerId;
                                recoilController.setRunning(true);
                            }
                        }
                    } else if (action == TouchEvent.TouchAction.up && touchPointerId == evt.pointerId) {
                        recoilController.setRunning(false);
                        touchPointerId = -1;
                    }
                }
            }
            return fingerRegionHandler.handleEvents(events);
        }

        return false;
    }

    public RecoilController getRecoilController() {
        return recoilController;
    }

    public boolean isPanelDetached() {
        return !floatingPanel.isAttachedToWindow();
    }

    public boolean isRunning() {
        return running;
    }
    // endregion


    // region HUD

    public synchronized void showDynamicValuePanel() {
        if (dynamicValuePanel != null) {
            hideDynamicValuePanel();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dynamicValuePanel = (AdjustDynamicRCValueView) inflater.inflate(ResourceIds.LayoutIds.adjust_dynamic_rc_value_view, null);

        int width = Screen.dp(260);
        int height = Screen.dp(240);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        Size screenSize = Screen.size();
        params.x = 0;
        params.y = (int) ((screenSize.getHeight() / 2f) - (Screen.dp(270) / 2f));

        windowHost.addView(dynamicValuePanel, params);
        dynamicValuePanel.setDraggable(true);
        dynamicValuePanel.baseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideDynamicValuePanel();
            }
        });
    }

    public synchronized void showAdjustValuePanel() {
        if (adjustValuePanel != null) {
            hideAdjustValuePanel();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adjustValuePanel = (AdjustRCValueFloatingPanelView) inflater.inflate(ResourceIds.LayoutIds.adjust_rc_value_floating_panel, null);

        int width = Screen.dp(200);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        Size screenSize = Screen.size();
        params.x = 0;
        params.y = (int) (screenSize.getHeight() / 2f);

        windowHost.addView(adjustValuePanel, params);
        adjustValuePanel.setDraggable(true);
        adjustValuePanel.spacerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAdjustValuePanel();
            }
        });
    }


    public final synchronized void showFloatingPanel() {
        if (floatingPanel != null) {
            hideFloatingPanel();
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatingPanel = (GeneralRCFloatingPanel) layoutInflater.inflate(ResourceIds.LayoutIds.general_rc_floating_panel, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                Screen.dp(21),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        GeneralRCSettings settings = new GeneralRCSettings();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        Point position = settings.getPanelPosition();
        params.x = position.x;
        params.y = position.y;
        floatingPanel.setLayoutParams(params);
        if (settings.isPanelShown()) {
            windowHost.addView(floatingPanel, params);
        }
        floatingPanel.setDraggable(!settings.isPanelFixed());

        floatingPanel.setOnClickListener(new View.OnClickListener() {
            public long clickTime;

            {
                clickTime = 0;
            }

            @Override
            public void onClick(View v) {
                if (recoilConfig != null && recoilConfig.isAdjustable()) {
                    showAdjustValuePanel();
                }
            }
        });
    }

    public void updatePanelAlpha() {
        if (floatingPanel == null) {
            return;
        }
        GeneralRCSettings settings = new GeneralRCSettings();
        floatingPanel.setAlpha(settings.getPanelTransparency() / 100f);
    }

    public void refreshPanel() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (recoilController == null) {
                    return;
                }
                floatingPanel.updateState(new GeneralRCFloatingPanel.PanelState(recoilController.getLevel(),
                        (int) recoilController.getBaseValue(),
                        stance));
            }
        });
    }

    public synchronized void hideDynamicValuePanel() {
        if (dynamicValuePanel == null || !dynamicValuePanel.isAttachedToWindow()) {
            return;
        }
        windowHost.removeView(dynamicValuePanel);
    }

    public synchronized void hideAdjustValuePanel() {
        if (adjustValuePanel == null || !adjustValuePanel.isAttachedToWindow()) {
            return;
        }
        windowHost.removeView(adjustValuePanel);
    }

    public final synchronized void hideFloatingPanel() {
        if (floatingPanel == null || !floatingPanel.isAttachedToWindow()) {
            return;
        }
        windowHost.removeView(floatingPanel);
    }

    // endregion


    // region External Methods

    public void setPanelDraggable(boolean draggable) {
        if (floatingPanel != null) {
            floatingPanel.setDraggable(draggable);
        }
    }

    public void setPanelAttached(boolean attached) {
        if (!attached) {
            if (floatingPanel.isAttachedToWindow()) {
                windowHost.removeView(floatingPanel);
            }
        } else {
            if (!floatingPanel.isAttachedToWindow()) {
                windowHost.addView(
                        floatingPanel,
                        (WindowManager.LayoutParams) floatingPanel.getLayoutParams());
            }
        }
    }


    public void startRecoil() {
        if (running) {
            return;
        }
        GeneralRCSettings settings = new GeneralRCSettings();

        if (!settings.isRecoilControlEnabled()) {
            return;
        }
        running = true;

        if (AppUtil.getWorkMode() == WorkMode.ShoucuoMode) {
            eventBus.addUiListener(this);
        }
        eventBus.addDataProvider(this);

        stance = StanceNames.Stance.STAND;
        showFloatingPanel();
        updatePanelAlpha();
        deviceService.listPages(getRcConfigKey(), new ServerApi.PageCallback() {
            @Override
            public void onResult(ApiError error, ServerApi.ItemPage data) {
                if (error != null) {
                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.rc_config_load_failed), ToastView.Level.DANGER).show();
                    stopRecoil();
                    return;
                }

                ServerApi.Item selected = data.current;
                if (selected == null) {
                    deviceService.fetchCountByKey(getYqConfigName(), getRcConfigKey(), true, new ServerApi.CountCallback() {
                        @Override
                        public void onResult(ApiError error, final long id) {
                            if (error != null) {
                                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.rc_default_config_failed), ToastView.Level.DANGER).show();
                                stopRecoil();
                                return;
                            }
                            downloadAndLoadConfig(id);
                        }
                    });
                } else {
                    if (configExists(selected.itemId)) {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                loadRecoilConfig(selected.itemId);
                            }
                        });
                    } else {
                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.rc_config_downloading), ToastView.Level.WARNING).show();
                        downloadAndLoadConfig(selected.itemId);
                    }
                }
            }
        });
    }


    @Override
    public void onViewAttached(RootFloatingPanelView panelView) {
        addMapTile(panelView, "手指范围", null);
    }

    /**
     * A tile of the root panel that opens the map editor (GeneralRCController) on the server folder
     * mapKey: null for the finger-region map, or the pubg plug-in's recognition map, which its
     * touch takeover loads once saved.
     */
    public void addMapTile(RootFloatingPanelView panelView, String label, final String mapKey) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        layout.setLayoutParams(params);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getDrawable(ResourceIds.DrawableIds.finger_range));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Screen.dp(27)
        ));

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        labelView.setTextColor(Color.WHITE);

        layout.addView(imageView);
        layout.addView(labelView);

        panelView.addContent(layout, 2);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InputInjector injector = InputInjector.getInstance();
                injector.removeEventHandler(GeneralRCExtension.this);
                OverlayManager.getInstance().hidePanel();
                selectionPanel = new GeneralRCController();
                selectionPanel.pubgExtensionActive = mapKey != null;
                selectionPanel.createPanel();
                selectionPanel.listener = new GeneralRCController.MapListener() {
                    @Override
                    public void onSave(GeneralRCController sender, Map<String, Object> map) {
                        injector.addEventHandler(GeneralRCExtension.this);
                    }


                    @Override
                    public void onClose(GeneralRCController sender) {
                        injector.addEventHandler(GeneralRCExtension.this);
                        selectionPanel.destroyPanel();
                        selectionPanel = null;
                    }
                };
                final String key = mapKey != null ? mapKey : getFingerRegionMapKey();
                serviceBridge.loadFolder(key, new ServerApi2.FileListCallback() {
                    @Override
                    public void onResult(ApiError error, LinkedList<ServerApi2.FileEntry> files, String fileToPull) {
                        if (error != null) {
                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_pull_failed), ToastView.Level.DANGER).show();
                            Logger.log("Error while pulling recognition map. error: " + error);
                            return;
                        }
                        if (fileToPull == null) {
                            selectionPanel.addDefaultComponents();
                            selectionPanel.listener = new GeneralRCController.MapListener() {
                                @Override
                                public void onSave(GeneralRCController sender, final Map<String, Object> map) {
                                    serviceBridge.cancelAllRequests();
                                    selectionPanel.destroyPanel();
                                    selectionPanel = null;
                                    serviceBridge.postMapWithCallback(map, key, new ServerApi2.StringCallback() {
                                        @Override
                                        public void onResult(ApiError error, String fileName) {
                                            if (error != null) {
                                                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_upload_failed), ToastView.Level.DANGER).show();
                                                Logger.log("Error while uploading recognition map. error: " + error);
                                                return;
                                            }
                                            serviceBridge.requestPhoneBinding(fileName, new ServerApi2.CompletionCallback() {
                                                @Override
                                                public void onResult(ApiError error) {
                                                    if (error != null) {
                                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_select_failed), ToastView.Level.DANGER).show();
                                                        Logger.log("Error while set select recognition map. error: " + error);
                                                        return;
                                                    }
                                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_saved), ToastView.Level.SUCCESS).show();
                                                    loadSavedMap(mapKey, map);
                                                    injector.addEventHandler(GeneralRCExtension.this);
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onClose(GeneralRCController sender) {
                                    selectionPanel.destroyPanel();
                                    selectionPanel = null;
                                    injector.addEventHandler(GeneralRCExtension.this);
                                }
                            };
                        } else {
                            serviceBridge.loadSession(fileToPull, new ServerApi2.SessionCallback() {
                                @Override
                                public void onResult(ApiError error, ServerApi2.UserSession data) {
                                    if (error != null) {
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_pull_failed), ToastView.Level.DANGER).show();
                                        Logger.log("Error while pulling recognition map. error: " + error);
                                        return;
                                    }
                                    selectionPanel.addDefaultComponents();
                                    selectionPanel.loadMap(data.data);
                                    selectionPanel.listener = new GeneralRCController.MapListener() {
                                        @Override
                                        public void onSave(GeneralRCController sender, final Map<String, Object> map) {
                                            serviceBridge.cancelAllRequests();
                                            selectionPanel.destroyPanel();
                                            selectionPanel = null;
                                            serviceBridge.saveDataWithCallback(map, fileToPull, new ServerApi2.ErrorCallback() {
                                                @Override
                                                public void onResult(ApiError error) {
                                                    if (error != null) {
                                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_upload_failed), ToastView.Level.DANGER).show();
                                                        Logger.log("Error while updating recognition map. error: " + error);
                                                        return;
                                                    }
                                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.recognition_map_saved), ToastView.Level.SUCCESS).show();
                                                    loadSavedMap(mapKey, map);
                                                    injector.addEventHandler(GeneralRCExtension.this);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onClose(GeneralRCController sender) {
                                            selectionPanel.destroyPanel();
                                            selectionPanel = null;
                                            injector.addEventHandler(GeneralRCExtension.this);
                                        }
                                    };
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /** A saved map goes to its user: the pubg plug-in's touch takeover, or the finger regions in touch mode. */
    public void loadSavedMap(String mapKey, Map<String, Object> map) {
        if (mapKey != null) {
            ((PubgExtension) eventBus.getPluginBinder("com.pelnotro.pubgplugin").extension).touchController.loadComponents(map);
        } else if (AppSettings.getInstance().getWorkMode() == WorkMode.ShoucuoMode) {
            fingerRegionHandler.loadMap(map);
        }
    }

    @Override
    public ActionParser createParser() {
        return new DefaultActionParser(0);
    }

    @Override
    public List<PluginRegistry.Entry> getEntries() {
        return new LinkedList<>();
    }

    @Override
    @Nullable
    public EditorComponent createComponent(@NonNull Map<String, Object> map, EditorBase editorBase) {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(map);
        SelectableButton button = null;
        if (header.typeName.equals(ConditionalEvneNexView.getTypeIdentifier())) {
            button = new ConditionalEvneNexView(App.getAppContext());
        }
        if (button != null) {
            button.loadFrom(map);
        }
        return button;
    }

    @Override
    public void dispatchComponent(@NonNull EditorComponent editorComponent, @NonNull EditorBase editorBase) {

    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getLayout(int i) {
        return ResourceIds.LayoutIds.general_rc_item;
    }

    @Override
    public String getLabel(int i) {
        return AppUtil.getString(ResourceIds.StringIds.general_rc_label);
    }

    // endregion

    public interface ResultCallback {
        void onComplete(Exception e);
    }


    // region Misc


    public final synchronized void loadRecoilConfig(long id) {
        // A load that was pending when recoil stopped starts nothing.
        if (!running) {
            return;
        }

        reloadKeyBindings();
        recoilConfig = new RecoilConfigProcessor();
        try {
            recoilConfig.load(id);
        } catch (RecoilConfigProcessor.LoadException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new ToastMessage(e.getMessage(), ToastView.Level.DANGER).show();
                }
            });
            return;
        } catch (Exception e) {
            Logger.log("Unable to load recoil control config: " + Log.getStackTraceString(e));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.rc_config_load_failed), ToastView.Level.DANGER).show();
                }
            });
            return;
        }
        if (recoilController != null && recoilController.isStarted()) {
            recoilController.stop();
        }
        recoilController = new RecoilController(recoilConfig);
        if (AppUtil.getWorkMode() == WorkMode.ShoucuoMode) {
            fingerRegionHandler = new FingerRegionHandler();
            recoilController.mouse = fingerRegionHandler;
        } else {
            recoilController.mouse = OutputHandlers.create();
        }
        recoilController.start();

        if (AppSettings.getInstance().getWorkMode() == WorkMode.ShoucuoMode) {
            serviceBridge.loadFolder(getFingerRegionMapKey(), new ServerApi2.FileListCallback() {
                @Override
                public void onResult(ApiError error, LinkedList<ServerApi2.FileEntry> list, String fileToPull) {
                    if (error != null) {
                        new ToastMessage("手搓压枪启动失败。无法获取手指范围映射图", ToastView.Level.DANGER).show();
                        Logger.log("Error while getting pubg recognition map list: " + error);
                        return;
                    }
                    if (fileToPull == null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                new ToastMessage("手搓压枪可能没效果。需要上传手搓手指范围", ToastView.Level.WARNING).show();
                            }
                        });
                    } else {
                        serviceBridge.loadSession(fileToPull, new ServerApi2.SessionCallback() {
                            @Override
                            public void onResult(ApiError error, final ServerApi2.UserSession data) {
                                if (error != null) {
                                    Logger.log("Error while getting pubg recognition map: " + error);
                                    return;
                                }
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        fingerRegionHandler.loadMap(data.data);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        InputInjector.getInstance().addEventHandler(this);
        refreshPanel();
    }


    public void reloadKeyBindings() {
        keyCodes.clear();
        GeneralRCSettings settings = new GeneralRCSettings();
        for (int i = 0; i < 10; i++) {
            keyCodes.add(settings.getSwitchConfigHotkey(i).get(0));
        }
        crouchKey = settings.getGestureHotkey(StanceNames.Stance.CROUCH).get(0);
        proneKey = settings.getGestureHotkey(StanceNames.Stance.PRONE).get(0);
        standKey = settings.getGestureHotkey(StanceNames.Stance.STAND).get(0);

    }

    public void setStance(StanceNames.Stance stance) {
        this.stance = stance;
        if (recoilController != null) {
            recoilController.setStance(stance);
        }
        refreshPanel();
    }

    public void switchRecoilIndex(int index) {
        if (recoilController != null) {
            recoilController.setLevel(index);
        }
        refreshPanel();
    }

    // endregion

}
