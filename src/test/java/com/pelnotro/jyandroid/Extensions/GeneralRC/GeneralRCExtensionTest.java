package com.pelnotro.jyandroid.Extensions.GeneralRC;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.ComponentsHolderView;
import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.overlay2.OverlayManager;
import app.plugin.PluginManager;
import editor.InputEventHandler;
import editorcomponent.EditorComponent;
import evnenex.ConditionalEvneNexView;
import hotkeys.Hotkey;
import keymapcomponents.MacroComponent;
import operations.TriggerRecoilControlOperation;
import inputhost.InputHost;
import input.InputEvent;
import input.MouseMoveInputEvent;
import input.ScrollInputEvent;
import input.TouchEvent;
import injection.InputInjector;
import settings.AppSettings;

/** The recoil-control plug-in as MainService starts it through PluginManager: one test a job. */
@RunWith(RobolectricTestRunner.class)
public class GeneralRCExtensionTest {

    private ServiceController<MainService> main;
    private GeneralRCExtension rc;
    private final List<int[]> mouseMoves = Collections.synchronizedList(new ArrayList<>());
    private final InputEventHandler mouse = events -> {
        for (InputEvent event : events) {
            if (event instanceof MouseMoveInputEvent) {
                mouseMoves.add(new int[] {((MouseMoveInputEvent) event).dx, ((MouseMoveInputEvent) event).dy});
            }
        }
        return false;
    };

    @ClassRule
    public static final ExternalResource realServices = realServices();

    /** Starts the app's service in the given mode and waits until the plug-in has loaded its config. */
    private void start(String workMode) throws Exception {
        AppSettings.getInstance().preferences.edit().putString("work_mode", workMode).commit();
        main = startService();
        rc = plugin("com.pelnotro.generalrcplugin");
        // The HUD shows the state once the config is loaded and the plug-in takes input.
        waitUntil(() -> rc.recoilController != null && rc.floatingPanel.stateLabel.getText().length() > 0);
        InputInjector.getInstance().addEventHandler(mouse);
        InputHost.getInstance().injected.clear();
    }

    @After
    public void stop() {
        InputInjector.getInstance().removeEventHandler(mouse);
        if (main != null) {
            main.destroy();
            idle(0);
        }
    }

    @Test
    public void heldFireMovesTheMouseAlongTheConfigCurve() throws Exception {
        start("WangzuoMode");
        assertTrue(PointerConfig.getInstance().isHidden());
        key(67, true);
        key(65534, true);
        waitUntil(() -> mouseMoves.size() >= 8);
        key(65534, false);
        for (int i = 0; i < 8; i++) {
            assertEquals(0, mouseMoves.get(i)[0]);
            assertEquals(i < 6 ? 1 : 2, mouseMoves.get(i)[1]);
        }
        Thread.sleep(300);
        int count = mouseMoves.size();
        Thread.sleep(300);
        assertEquals(count, mouseMoves.size());
        assertFalse(rc.recoilController.isRunning());
    }

    @Test
    public void stoppingRecoilWhileFireIsHeldEndsTheMoves() throws Exception {
        start("WangzuoMode");
        RecoilController controller = rc.recoilController;
        key(65534, true);
        waitUntil(() -> mouseMoves.size() >= 2);
        ((GeneralRCExtension.RecoilBinder) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin")).stopRecoil();
        assertTrue(controller.executor.awaitTermination(2, TimeUnit.SECONDS));
        int count = mouseMoves.size();
        Thread.sleep(300);
        assertEquals(count, mouseMoves.size());
        idle(0);
        assertNull(window(GeneralRCFloatingPanel.class));
        // a config load still pending at the stop starts no controller
        rc.loadRecoilConfig(currentId());
        assertNull(rc.recoilController);
    }

    @Test
    public void touchInAFingerRegionIsTakenOverAndPulledByTheCurve() throws Exception {
        start("ShoucuoMode");
        Map<String, Object> map = new HashMap<>();
        map.put("version", "0.0.2");
        map.put("fingerRegionComponents", new ArrayList<>(List.of(Map.of("x", 200, "y", 200, "width", 300, "height", 300))));
        map.put("fireRegionComponents", new ArrayList<>(List.of(Map.of("x", 700, "y", 300, "width", 200, "height", 200))));
        String[] name = new String[1];
        ServerApi2.getInstance().postMapWithCallback(map, rc.getFingerRegionMapKey(), (error, n) ->
                ServerApi2.getInstance().requestPhoneBinding(n, e -> name[0] = n));
        waitUntil(() -> name[0] != null);
        ((GeneralRCExtension.RecoilBinder) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin")).restartRecoil();
        waitUntil(() -> rc.fingerRegionHandler != null && !rc.fingerRegionHandler.regions.isEmpty());
        InputHost.getInstance().injected.clear();

        assertFalse(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 3, 50, 50)));
        assertTrue(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 4, 300, 300)));
        assertTrue(rc.recoilController.isRunning());
        waitUntil(() -> InputHost.getInstance().injected.size() >= 4);
        InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.up, 4, 300, 300));
        List<TouchEvent> injected = new ArrayList<>(InputHost.getInstance().injected);
        assertEquals(TouchEvent.TouchAction.down, injected.get(0).action);
        assertEquals(300f, injected.get(0).y, 0);
        for (int i = 1; i < 4; i++) {
            assertEquals(TouchEvent.TouchAction.move, injected.get(i).action);
            assertEquals(300f, injected.get(i).x, 0);
            assertEquals(300f + i, injected.get(i).y, 0);
        }
        assertEquals(TouchEvent.TouchAction.up, injected.get(injected.size() - 1).action);
        assertFalse(rc.recoilController.isRunning());
    }

    @Test
    public void levelAndStanceHotkeysSwitchTheCurveAndThePanel() throws Exception {
        new GeneralRCSettings().setGestureHotkey(StanceNames.Stance.CROUCH, List.of(30));
        start("WangzuoMode");
        key(59, true);
        idle(0);
        assertEquals(1, rc.recoilController.getLevel());
        assertEquals("2 | 50 | 站", rc.floatingPanel.stateLabel.getText().toString());
        key(30, true);
        idle(0);
        assertEquals(StanceNames.Stance.CROUCH, rc.recoilController.getStance());
        assertEquals("2 | 50 | 蹲", rc.floatingPanel.stateLabel.getText().toString());
        key(30, true);
        assertEquals(StanceNames.Stance.STAND, rc.recoilController.getStance());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void modifierAndWheelChangeTheStrengthAndSaveIt() throws Exception {
        start("WangzuoMode");
        long id = rc.recoilConfig.configId == 0 ? currentId() : rc.recoilConfig.configId;
        key(-32, true);
        InputHost.getInstance().feed(new ScrollInputEvent(5));
        List<ArrayList<Double>> points = rc.recoilController.getCurrentEntry().getVerticalPoints();
        assertEquals(55.0, points.get(0).get(1), 1e-9);
        assertEquals(110.0, points.get(1).get(1), 1e-9);
        idle(2000);
        waitUntil(() -> {
            try {
                List<Map<String, Object>> data = (List<Map<String, Object>>) ((List<Map<String, Object>>)
                        GeneralRCExtension.loadConfig(id).get("recoil_data")).get(0).get("data");
                return data.size() == 2 && Double.valueOf(0).equals(data.get(1).get("gesture"))
                        && Math.abs(((List<Double>) ((List<Object>) data.get(1).get("v")).get(1)).get(1) - 110.0) < 1e-9;
            } catch (Exception e) {
                return false;
            }
        });
        // another stance's first horizontal edit keeps its vertical base curve; an empty list is refused
        RecoilConfigProcessor.RecoilEntry crouch = rc.recoilConfig.crouchEntries.get(0);
        crouch.callback.setHorizontalPoints(new ArrayList<>(List.of(new ArrayList<>(List.of(0.0, 3.0)))));
        assertEquals(50.0, crouch.getVerticalPoints().get(0).get(1), 1e-9);
        assertEquals(3.0, crouch.getHorizontalPoints().get(0).get(1), 1e-9);
        try {
            crouch.callback.setVerticalPoints(new ArrayList<>());
        } catch (IllegalArgumentException refused) {
        }
        crouch.callback.flush();
        RecoilConfigProcessor reloaded = new RecoilConfigProcessor();
        reloaded.load(id);
        assertEquals(100.0, reloaded.crouchEntries.get(0).getVerticalPoints().get(1).get(1), 1e-9);
    }

    private long currentId() throws Exception {
        long[] id = new long[1];
        rc.getDeviceService().listPages(GeneralRCExtension.getRcConfigKey(), (error, page) -> id[0] = page.current.itemId);
        waitUntil(() -> id[0] != 0);
        return id[0];
    }

    @Test
    public void hudShowsStateAndOpensTheAdjustPanel() throws Exception {
        start("WangzuoMode");
        key(66, true);
        idle(0);
        GeneralRCFloatingPanel panel = window(GeneralRCFloatingPanel.class);
        assertEquals(rc.floatingPanel, panel);
        assertEquals(0.9f, panel.getAlpha(), 0.001);
        assertEquals("9 | 50 | 站", panel.stateLabel.getText().toString());
        panel.performClick();
        idle(0);
        AdjustRCValueFloatingPanelView adjust = window(AdjustRCValueFloatingPanelView.class);
        assertEquals("50", adjust.valueLabel.getText().toString());
        click(adjust, "+");
        assertEquals("51", adjust.valueLabel.getText().toString());
        assertEquals("9 | 51 | 站", panel.stateLabel.getText().toString());
        adjust.spacerView.performClick();
        idle(0);
        assertNull(window(AdjustRCValueFloatingPanelView.class));
    }

    @Test
    public void configFilesAreEncryptedAndLoadOnTheSameDeviceOnly() throws Exception {
        start("WangzuoMode");
        Map<String, Object> config = RecoilConfigProcessor.createDefaultConfig();
        GeneralRCExtension.saveConfig(99, config);
        String file = new String(java.nio.file.Files.readAllBytes(new java.io.File(GeneralRCExtension.configPath(99)).toPath()));
        assertFalse(file.contains("recoil_data"));
        RecoilConfigProcessor loaded = new RecoilConfigProcessor();
        loaded.load(99);
        assertEquals(20, loaded.proneEntries.size());
        assertEquals(0.0, loaded.standEntries.get(19).getVerticalCurve().value, 0);

        Settings.Secure.putString(main.get().getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        try {
            GeneralRCExtension.loadConfig(99);
            throw new AssertionError("loaded on another device");
        } catch (RuntimeException e) {
            assertEquals("Incorrect file content", e.getMessage());
        }
    }

    private View row(RCDataManageView page, String name) {
        ViewGroup table = page.tableView;
        for (int i = 0; i < table.getChildCount(); i++) {
            if (find(table.getChildAt(i), name) != null) return table.getChildAt(i);
        }
        return null;
    }

    @Test
    public void configManagerListsImportsSelectsUpdatesRenamesSharesDeletesAndClosesByTheBall() throws Exception {
        start("WangzuoMode");
        long first = currentId();
        OverlayManager.getInstance().showPanel();
        click(OverlayManager.getInstance().panelView, "通用压枪");
        RCDataManageView page = window(RCDataManageView.class);
        waitUntil(() -> page.tableView.getChildCount() > 0 && page.emptyView.getVisibility() == View.GONE);
        View current = page.tableView.getChildAt(0);
        assertEquals(View.VISIBLE, current.findViewById(com.pelnotro.jyandroid.R.id.currentMarker).getVisibility());
        assertEquals("已下载", ((TextView) current.findViewById(com.pelnotro.jyandroid.R.id.statusLabel)).getText().toString());

        // import by code: a yqg3_ share code of the server's default config
        ServerApi api = rc.getDeviceService();
        String[] defaultCode = new String[1];
        api.fetchCountByKey("general_rc_yq_default_android3_en", GeneralRCExtension.getRcConfigKey(), false,
                (error, id) -> api.fetchStringValue(1, "yqg3_", 10, id, (e, shared) -> api.deleteItem(id, gone -> defaultCode[0] = shared)));
        waitUntil(() -> defaultCode[0] != null);
        int rows = page.tableView.getChildCount();
        View pageWindow = page.getRootView();
        click(page, "导入");
        find(pageWindow, EditText.class).setText(defaultCode[0]);
        click(pageWindow, "导入");
        waitUntil(() -> page.tableView.getChildCount() == rows + 1 && row(page, "Default") != null);
        View imported = row(page, "Default");
        assertNotEquals(null, find(imported, "未下载"));

        // select: downloads, makes it current and restarts recoil with it
        click(imported, "选用");
        waitUntil(() -> row(page, "Default") != null && find(row(page, "Default"), "已下载") != null
                && page.tableView.getChildAt(0) == row(page, "Default") && rc.recoilController != null
                && rc.recoilConfig.configData.get("name").equals("Default"));
        long second = currentId();
        assertTrue(GeneralRCExtension.configExists(second));

        // update: the local config goes up to the server
        Map<String, Object> config = GeneralRCExtension.loadConfig(second);
        config.put("name", "Edited");
        GeneralRCExtension.saveConfig(second, config);
        click(row(page, "Default"), "更新");
        Object[] detail = new Object[1];
        waitUntil(() -> {
            rc.getDeviceService().getItem(second, (error, d) -> detail[0] = d.extras.get("name"));
            idle(50);
            return "Edited".equals(detail[0]);
        });

        // rename: metadata locally (encrypted) and on the server
        click(row(page, "Default"), "重命名");
        find(pageWindow, EditText.class).setText("Renamed");
        click(pageWindow, "确认");
        waitUntil(() -> row(page, "Renamed") != null);
        assertEquals("Renamed", GeneralRCExtension.readConfigMap(com.pelnotro.jyandroid.base.util.AppUtil.readFile(
                GeneralRCExtension.metadataPath(second))).get("name"));

        // share: a share code shown and copied
        click(row(page, "Renamed"), "分享");
        click(pageWindow, "限时分享");
        waitUntil(() -> find(pageWindow, EditText.class) != null && find(pageWindow, EditText.class).getText().toString().startsWith("yqg3_"));
        String code = find(pageWindow, EditText.class).getText().toString();
        click(pageWindow, "复制");
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // delete the former config, locally and on the server
        View old = page.tableView.getChildAt(1);
        click(old, "删除");
        click(pageWindow, "同时删除云端");
        waitUntil(() -> page.tableView.getChildCount() == rows);
        assertFalse(GeneralRCExtension.configExists(first));

        // server out of reach: a failed create or refresh does not leave the loading view over the list
        java.util.function.BooleanSupplier listed = () -> row(page, "Renamed") != null && page.emptyView.getVisibility() == View.GONE;
        waitUntil(listed);
        String server = System.getProperty(ApiConfig.BASE_URL_PROPERTY);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/app");
        page.createDefaultButton.performClick();
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server);
        waitUntil(listed);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/app");
        RCDataManageView.reloadList(page);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server);
        waitUntil(() -> page.emptyView.getVisibility() == View.GONE);

        // the floating ball stands above the page, and a tap on it closes the page
        List<View> shown = windows();
        OverlayManager manager = OverlayManager.getInstance();
        assertTrue(shown.indexOf(manager.ballView) > shown.indexOf(page.getParent()));
        tap(manager.ballView, 5, 5);
        assertNull(window(RCDataManageView.class));
        assertNull(manager.panelView);
    }

    @Test
    public void mapEditorSavesTheFingerRegionsForTouchRecoil() throws Exception {
        start("ShoucuoMode");
        OverlayManager.getInstance().showPanel();
        ViewGroup entries = OverlayManager.getInstance().panelView.getComponentsParentView();
        ((View) find(entries, "手指范围").getParent()).performClick();
        ComponentsHolderView holder = window(ComponentsHolderView.class);
        waitUntil(() -> rc.selectionPanel != null && holder.getChildCount() == 3);
        GeneralRCMapPanelView panel = window(GeneralRCMapPanelView.class);
        assertFalse(InputInjector.getInstance().isInjectionEnabled());
        panel.addFingerButton.performClick();
        assertEquals(4, holder.getChildCount());
        panel.saveButton.performClick();
        waitUntil(() -> rc.fingerRegionHandler.regions.size() == 2);
        assertNull(window(ComponentsHolderView.class));
        assertTrue(InputInjector.getInstance().isInjectionEnabled());
        String[] saved = new String[1];
        ServerApi2.getInstance().loadFolder(rc.getFingerRegionMapKey(), (error, files, current) ->
                ServerApi2.getInstance().loadSession(current, (e, session) -> saved[0] = (String) session.data.get("version")));
        waitUntil(() -> saved[0] != null);
        assertEquals("0.0.2", saved[0]);
    }

    @Test
    public void heldCrazyTapKeyTapsAtItsCentreWithItsTimingUntilReleased() throws Exception {
        start("WangzuoMode");
        ConditionalEvneNexView crazyTap = new ConditionalEvneNexView(main.get());
        crazyTap.setFrame(new android.graphics.Rect(100, 200, 160, 260));
        crazyTap.setHotkey(new Hotkey(9, -1));
        crazyTap.setClickDuration(100);
        crazyTap.setClickInterval(200);
        applyKeymap(crazyTap.toSaveData());
        List<TouchEvent> injected = InputHost.getInstance().injected;
        long start = System.nanoTime();
        key(9, true);
        waitUntil(() -> injected.size() >= 5);
        key(9, false);
        long held = (System.nanoTime() - start) / 1_000_000;
        waitUntil(() -> injected.get(injected.size() - 1).action == TouchEvent.TouchAction.up);
        Thread.sleep(400);
        int downs = 0;
        for (int i = 0; i < injected.size(); i++) {
            assertEquals(i % 2 == 0 ? TouchEvent.TouchAction.down : TouchEvent.TouchAction.up, injected.get(i).action);
            assertEquals(130, injected.get(i).x, 0);
            assertEquals(230, injected.get(i).y, 0);
            downs += i % 2 == 0 ? 1 : 0;
        }
        // a tap starts at most once each 300 ms while the key is held
        assertTrue(downs <= held / 300 + 1);
    }

    private Map<String, Object> macro(int key, TriggerRecoilControlOperation operation) {
        MacroComponent macro = new MacroComponent(main.get());
        macro.setFrame(new android.graphics.Rect(0, 0, 40, 40));
        macro.setHotkey(new Hotkey(key, -1));
        macro.setMacroOperations(new LinkedList<>(List.of(operation.toMap())));
        return macro.toSaveData();
    }

    @Test
    public void macroOperationsStartAndStopRecoilCompensation() throws Exception {
        start("WangzuoMode");
        TriggerRecoilControlOperation off = new TriggerRecoilControlOperation();
        off.enabled = false;
        applyKeymap(macro(16, new TriggerRecoilControlOperation()), macro(17, off));
        key(16);
        waitUntil(() -> rc.recoilController.isRunning() && mouseMoves.size() >= 2);
        key(17);
        waitUntil(() -> !rc.recoilController.isRunning());
        Thread.sleep(100);
        int count = mouseMoves.size();
        Thread.sleep(300);
        assertEquals(count, mouseMoves.size());
    }

    @Test
    public void conditionalCrazyTapIsCreatedFromItsSavedMap() throws Exception {
        start("WangzuoMode");
        ConditionalEvneNexView saved = new ConditionalEvneNexView(main.get());
        saved.setFrame(new android.graphics.Rect(10, 20, 110, 120));
        saved.setEvneNexWeapons(new ArrayList<>(List.of(1, 3)));
        EditorComponent component = PluginManager.getInstance().createComponent(saved.toSaveData(), null);
        ConditionalEvneNexView created = (ConditionalEvneNexView) component;
        assertEquals(new android.graphics.Rect(10, 20, 110, 120), created.getFrame());
        assertEquals(2, created.getEvneNexWeapons().size());
        assertEquals(3, created.getEvneNexWeapons().get(1).intValue());
    }
}
