package zenvivio;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.MainApp.LoginActivity;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.module.zenvivio.newcomponentselectionmodule.NewComponentSelectionPanelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.overlay2.OverlayManager;
import editorcomponent.EditorComponent;
import hotkeys.Hotkey;
import injection.InputInjector;
import input.MouseMoveInputEvent;
import input.ScrollInputEvent;
import inputhost.InputHost;
import keymapcomponents.ActionComponent;
import keymapcomponents.DeviceInfo;
import keymapcomponents.DragComponent;
import keymapcomponents.GamepadComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.MacroComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MouseComponent;
import keymapcomponents.ScrollComponent;
import mode.WorkMode;
import settings.AppSettings;
import utils.DimenUtils;

/** The keymap editor's jobs, each started from the root panel as the running service joins them. */
@RunWith(RobolectricTestRunner.class)
public class ZenviVioTest {

    private OverlayManager manager;
    private ZenviVio editor;
    private ServiceController<MainService> service;

    @Before
    public void openEditorFromRootPanel() throws Exception {
        service = startService();
        manager = OverlayManager.getInstance();
        ServerApi2.getInstance().setCurrentKeymap(null);
        AccountManager.getInstance().logout();
        editor = openEditor();
    }

    @After
    public void exit() {
        manager.releaseScriptSession();
        idle(0);
    }

    private KeyComponent tapNewKey(int x, int y) {
        tap(editor.overlayView, x, y);
        return (KeyComponent) editor.getSelectedComponent();
    }

    private void pressTopBar(int id) {
        tap(editor.uploadPanel.findViewById(id));
    }

    private void logIn() throws InterruptedException {
        AccountManager.getInstance().register("editor" + System.nanoTime(), "secret", null);
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void rootPanelOpensAnEmptyEditorThatTakesTheInput() {
        assertNotNull(editor);
        assertTrue(windows().contains(editor.overlayView));
        assertTrue(windows().contains(editor.uploadPanel));
        assertEquals(AppUtil.Screen.dpToPx(336), editor.uploadPanel.layoutParams.width);
        assertTrue(editor.getComponents().isEmpty());
        assertFalse(InputInjector.getInstance().isInjectionEnabled());
        assertEquals(-1, InputInjector.getInstance().touchDown(10, 10));
        assertEquals(AppUtil.getString(R.string.editor_opened_hint), manager.toastView.toastText.getText().toString());
    }

    @Test
    public void aTapAddsOneKeyAndAHeldTouchAddsOneDragThatFollowsTheFinger() {
        KeyComponent key = tapNewKey(100, 150);
        idle(1000);
        assertEquals(1, editor.getComponents().size());
        assertEquals(100, key.getFrame().centerX());
        assertEquals(150, key.getFrame().centerY());

        View overlay = editor.overlayView;
        touch(overlay, MotionEvent.ACTION_DOWN, 200, 300);
        idle(600);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 360);
        touch(overlay, MotionEvent.ACTION_MOVE, 250, 400);
        touch(overlay, MotionEvent.ACTION_UP, 250, 400);
        idle(20);
        assertEquals(2, editor.getComponents().size());
        DragComponent drag = (DragComponent) editor.getSelectedComponent();
        assertEquals(DimenUtils.centeredRect(new Point(200, 300), drag.getDefaultSize()), drag.getFrame());
        assertEquals(250, drag.data.endX);
        assertEquals(400, drag.data.endY);
    }

    @Test
    public void selectionPanelAsksForLoginForAMultiKeyAndAddsOnlyOneScroll() throws Exception {
        pressTopBar(R.id.sixthActionButton);
        pressTopBar(R.id.sixthActionButton);
        Button multi = find(editor.componentPanel, AppUtil.getString(R.string.component_deviceinfo));
        multi.performClick();
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(editor.getComponents().isEmpty());

        logIn();
        click(multi);
        assertNull(editor.componentPanel);
        assertNull(window(NewComponentSelectionPanelView.class));
        assertTrue(editor.getSelectedComponent() instanceof DeviceInfo);

        for (int i = 0; i < 2; i++) {
            pressTopBar(R.id.sixthActionButton);
            find(editor.componentPanel, AppUtil.getString(R.string.component_scroll)).performClick();
        }
        idle(20);
        assertEquals(2, editor.getComponents().size());
        assertEquals(String.format(AppUtil.getString(R.string.component_limit_reached), ""),
                manager.toastView.toastText.getText().toString());
    }

    @Test
    public void componentsMoveResizeAndLoseSelection() {
        KeyComponent key = tapNewKey(100, 100);
        Rect start = key.getFrame();
        touch(key, MotionEvent.ACTION_DOWN, 10, 10);
        touch(key, MotionEvent.ACTION_MOVE, 40, 30);
        touch(key, MotionEvent.ACTION_UP, 40, 30);
        Rect moved = new Rect(start);
        moved.offset(30, 20);
        assertEquals(moved, key.getFrame());
        assertSame(key, editor.getSelectedComponent());

        int size = key.getSize();
        pinch(editor.overlayView, 100, 200);
        assertTrue(key.getSize() > size);
        assertSame(key, editor.getSelectedComponent());

        tap(editor.overlayView, 250, 400);
        assertNotEquals(key, editor.getSelectedComponent());
    }

    private static void pinch(View view, int from, int to) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 300, 0));
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(pointers(down, pointerDown, properties, from));
        for (int span = from; span <= to; span += 20) {
            view.dispatchTouchEvent(pointers(down, MotionEvent.ACTION_MOVE, properties, span));
        }
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(pointers(down, pointerUp, properties, to));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 150, 300, 0));
        idle(20);
    }

    private static MotionEvent pointers(long down, int action, MotionEvent.PointerProperties[] properties, int span) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 150;
            coords[i].y = 300 + (i == 0 ? -span / 2f : span / 2f);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void keysBindTheSelectedComponentOrConvertIt() {
        KeyComponent key = tapNewKey(60, 60);
        key(30);
        assertEquals(new Hotkey(30, -1), key.getHotkey());

        tapNewKey(160, 60);
        key(26, true);
        idle(20);
        find(editor.overlayView, AppUtil.getString(R.string.convert_to_action)).performClick();
        idle(20);
        assertTrue(editor.getSelectedComponent() instanceof ActionComponent);

        tapNewKey(60, 160);
        InputHost.getInstance().feed(new ScrollInputEvent(-1));
        idle(20);
        find(editor.overlayView, AppUtil.getString(R.string.convert_to_scroll)).performClick();
        idle(20);
        assertTrue(editor.getSelectedComponent() instanceof ScrollComponent);

        KeyComponent view = tapNewKey(160, 160);
        InputHost.getInstance().feed(new MouseMoveInputEvent(20, 25));
        idle(20);
        assertTrue(editor.getSelectedComponent() instanceof MainViewComponent);
        assertEquals(view.getFrame(), editor.getSelectedComponent().getFrame());
        assertEquals(4, editor.getComponents().size());
    }

    @Test
    public void outsideWangzuoModeTapsAddNothingAndAComponentOpensThePlainSettingsPanel() {
        AppSettings.getInstance().preferences.edit().putString("work_mode", WorkMode.ShoucuoMode.name()).commit();
        try {
            tap(editor.overlayView, 100, 100);
            assertTrue(editor.getComponents().isEmpty());
            pressTopBar(R.id.sixthActionButton);
            find(editor.componentPanel, AppUtil.getString(R.string.component_action)).performClick();
            EditorComponent key = editor.getSelectedComponent();
            tap(key, 5, 5);
            assertTrue(windows().contains(editor.editorView));
            assertSame(key, editor.editorView.getComponent());
            assertEquals(1, editor.editorView.settingsContainer.getChildCount());
            editor.editorView.closeButton.performClick();
            assertNull(editor.editorView);
        } finally {
            AppSettings.getInstance().preferences.edit().remove("work_mode").commit();
        }
    }

    @Test
    public void lockReloadAndExit() {
        pressTopBar(R.id.secondActionButton);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) editor.overlayView.getLayoutParams();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(AppUtil.getString(R.string.editor_locked), editor.uploadPanel.titleText.getText().toString());
        pressTopBar(R.id.secondActionButton);
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        tapNewKey(100, 100);
        pressTopBar(R.id.thirdActionButton);
        assertTrue(editor.getComponents().isEmpty());

        pressTopBar(R.id.firstActionButton);
        assertNull(manager.scriptSession);
        assertFalse(windows().contains(editor.overlayView));
        assertFalse(windows().contains(editor.uploadPanel));
        assertTrue(InputInjector.getInstance().isInjectionEnabled());
    }

    @Test
    public void eachTypeButtonOfTheSettingsPanelCanBeTappedAndConvertsTheComponentAt320dp() throws Exception {
        logIn();
        tap(tapNewKey(100, 100), 5, 5);
        View panel = editor.getEditorView();
        View row = (View) panel.findViewById(R.id.buttonContainer).getParent();
        int[] buttons = {R.id.mouseButton, R.id.joystickButton, R.id.gamepadButton, R.id.macroButton,
                R.id.scriptButton, R.id.wheelButton, R.id.otherButton, R.id.keyboardButton};
        List<Class<?>> types = List.of(MouseComponent.class, ActionComponent.class, GamepadComponent.class,
                MainViewComponent.class, MacroComponent.class, ScrollComponent.class, DeviceInfo.class, KeyComponent.class);
        assertEquals(AppUtil.Screen.dpToPx(320), panel.getRootView().getWidth());
        for (int i = 0; i < buttons.length; i++) {
            View button = panel.findViewById(buttons[i]);
            row.scrollTo(button.getLeft(), 0);
            idle(20);
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown));
            assertTrue(shown.width() > 0 && shown.right <= panel.getRootView().getWidth());
            tap(panel.getRootView(), shown.centerX(), shown.centerY());
            assertSame(types.get(i), editor.getEditorView().getComponent().getClass());
        }
    }

    @Test
    public void stoppingTheServiceRemovesTheEditorAndGivesTouchInputBack() {
        tap(tapNewKey(100, 100), 5, 5);
        View[] shown = {editor.overlayView, editor.uploadPanel, editor.editorView};
        assertTrue(windows().containsAll(List.of(shown)));
        service.destroy();
        idle(0);
        assertNull(manager.scriptSession);
        for (View window : shown) {
            assertFalse(windows().contains(window));
        }
        assertTrue(InputInjector.getInstance().isInjectionEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSavedKeymapOfEveryTypeIsListedOpensAgainTheSameAndSavesItsChanges() throws Exception {
        InputHost.getInstance().reportForeground("com.game.front");
        logIn();
        tapNewKey(60, 60);
        key(30);
        touch(editor.overlayView, MotionEvent.ACTION_DOWN, 160, 60);
        idle(600);
        touch(editor.overlayView, MotionEvent.ACTION_UP, 160, 60);
        int x = 0;
        for (int button : new int[]{R.id.mouseButton, R.id.joystickButton, R.id.gamepadButton, R.id.macroButton,
                R.id.scriptButton, R.id.wheelButton, R.id.otherButton}) {
            tap(tapNewKey(x += 80, 200), 5, 5);
            click(editor.getEditorView().findViewById(button));
            click(editor.getEditorView().closeButton);
        }
        for (int name : new int[]{R.string.component_trigger, R.string.component_gesture}) {
            pressTopBar(R.id.sixthActionButton);
            click(editor.componentPanel, AppUtil.getString(name));
        }
        List<Map<String, Object>> components = saveData();
        Set<Object> types = new HashSet<>();
        components.forEach(component -> types.add(component.get("type")));
        assertEquals(11, types.size());
        pressTopBar(R.id.fourthActionButton);
        assertNull(manager.scriptSession);
        waitUntil(() -> ServerApi2.getInstance().getCurrentKeymap() != null);
        ServerApi.ItemDetail saved = ServerApi2.getInstance().getCurrentKeymap();

        List<ServerApi.Item> listed = new ArrayList<>();
        MainService.getInstance().getServerApi().listPages("com.game.front", (error, page) -> listed.add(page.current));
        waitUntil(() -> !listed.isEmpty());
        assertEquals(saved.item.itemId, listed.get(0).itemId);
        assertEquals(11, ((Number) listed.get(0).extras.get("componentCount")).intValue());

        editor = openEditor();
        waitUntil(() -> editor.getComponents().size() == 11);
        assertEquals(components, saveData());
        assertEquals(saved.item.extras.get("name"), editor.keymapName);

        KeyComponent first = (KeyComponent) editor.getComponents().get(0);
        touch(first, MotionEvent.ACTION_DOWN, 0, 0);
        key(40);
        pressTopBar(R.id.fourthActionButton);
        // the app's own upload and fetch end with its toast, so nothing of the test is left in flight
        waitUntil(() -> manager.toastView != null
                && manager.toastView.toastText.getText().toString().equals(AppUtil.getString(R.string.keymapSaved)));
        Map<String, Object>[] stored = new Map[1];
        MainService.getInstance().getServerApi().getItem(saved.item.itemId, (error, detail) -> stored[0] = detail.extras);
        waitUntil(() -> stored[0] != null);
        assertTrue(((List<Object>) stored[0].get("components")).get(0).toString().contains("40"));
        assertEquals(11, ((List<Object>) stored[0].get("components")).size());

        // a fresh keymap, as the list's new-keymap button starts it, is saved under a new name
        editor = openEditor();
        editor.loadKeymap(null);
        assertNull(editor.keymapName);
        InputHost.getInstance().reportForeground("");
    }

    private List<Map<String, Object>> saveData() {
        List<Map<String, Object>> components = new ArrayList<>();
        editor.getComponents().forEach(component -> components.add(component.toSaveData()));
        return components;
    }
}
