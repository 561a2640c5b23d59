package com.pelnotro.jyandroid.Extensions.pubg;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import com.google.gson.Gson;
import com.pelnotro.jyandroid.Extensions.GeneralRC.GeneralRCController;
import com.pelnotro.jyandroid.Extensions.GeneralRC.GeneralRCExtension;
import com.pelnotro.jyandroid.Extensions.GeneralRC.GeneralRCMapPanelView;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.ComponentsHolderView;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.overlay2.OverlayManager;
import componentdata.ComponentTapData;
import editorcomponent.EditorComponent;
import input.MouseMoveInputEvent;
import input.TouchEvent;
import inputhost.InputHost;
import pubgcomponents.CancelHouyaoComponent;
import pubgcomponents.SwitchZoomingComponent;
import zenvivio.ZenviVio;

/** The pubg plug-in as MainService starts it through PluginManager, with the key mapper: one test a job. */
@RunWith(RobolectricTestRunner.class)
public class PubgExtensionTest {

    private ServiceController<MainService> main;
    private PubgExtension pubg;
    private final List<TouchEvent> injected = InputHost.getInstance().injected;

    @ClassRule
    public static final ExternalResource realServices = realServices();

    @Before
    public void start() throws Exception {
        main = startService();
        pubg = plugin("com.pelnotro.pubgplugin");
        injected.clear();
    }

    @After
    public void stop() {
        main.destroy();
        idle(0);
    }

    /** Opens the editor's selection panel (a tap on its top bar button) and picks a component class. */
    private static void pick(ZenviVio editor, Class<? extends EditorComponent> type) {
        tap(editor.uploadPanel.findViewById(R.id.sixthActionButton), 1, 1);
        editor.componentPanel.callback.onComponentPicked(type);
    }

    private static Map<String, Object> region(int type, int x, int y, int width, int height) {
        Map<String, Object> region = new HashMap<>();
        region.put("type", type);
        region.put("x", x);
        region.put("y", y);
        region.put("width", width);
        region.put("height", height);
        return region;
    }

    private void assertTouch(TouchEvent.TouchAction action, float x, float y) {
        TouchEvent touch = injected.get(injected.size() - 1);
        assertEquals(action, touch.action);
        assertEquals(x, touch.x, 0);
        assertEquals(y, touch.y, 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void componentsGoFromTheEditorToInjectedTouches() throws Exception {
        ZenviVio editor = openEditor();
        pick(editor, CancelHouyaoComponent.class);
        key(4);
        ((CancelHouyaoComponent) editor.getSelectedComponent()).setEnableType(ComponentTapData.EnableType.SCOPED);
        pick(editor, SwitchZoomingComponent.class);
        key(5);
        idle(0);
        Map<String, Object> saved = new Gson().fromJson(editor.buildSaveJson().toString(), HashMap.class);
        editor.applyKeymap(editor.buildSaveJson());
        waitUntil(() -> editor.getComponents().size() == 2);
        assertEquals(ComponentTapData.EnableType.SCOPED, ((CancelHouyaoComponent) editor.getComponents().get(0)).getEnableType());
        OverlayManager.getInstance().releaseScriptSession();
        idle(0);

        // The key mapper applies the saved keymap with the plug-in's parser; each key holds a touch at its component.
        ServerApi.ItemDetail detail = new ServerApi.ItemDetail(0);
        detail.item = new ServerApi.Item();
        detail.item.extras = new HashMap<>();
        detail.extras = saved;
        boolean[] applied = new boolean[1];
        ServerApi2.CurrentKeymapListener appliedListener = value -> applied[0] = true;
        ServerApi2.getInstance().addCurrentKeymapListener(appliedListener);
        ServerApi2.getInstance().setCurrentKeymap(detail);
        waitUntil(() -> applied[0]);
        ServerApi2.getInstance().removeCurrentKeymapListener(appliedListener);
        List<Map<String, Object>> components = (List<Map<String, Object>>) saved.get("components");
        for (int i = 0; i < 2; i++) {
            Map<String, Object> component = components.get(i);
            float x = ((Number) component.get("x")).intValue() + ((Number) component.get("width")).intValue() / 2;
            float y = ((Number) component.get("y")).intValue() + ((Number) component.get("height")).intValue() / 2;
            int code = 4 + i;
            key(code, true);
            waitUntil(() -> injected.size() == 1);
            assertTouch(TouchEvent.TouchAction.down, x, y);
            key(code, false);
            waitUntil(() -> injected.size() == 2);
            assertTouch(TouchEvent.TouchAction.up, x, y);
            injected.clear();
        }
    }

    @Test
    public void recognitionMapEditedFromTheRootPanelIsSavedAndTakesTouchesInItsNewRegionOver() {
        GeneralRCExtension rc = plugin("com.pelnotro.generalrcplugin");
        waitUntil(() -> rc.recoilController != null);
        assertFalse(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 3, 550, 550)));
        InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.up, 3, 550, 550));
        Map<String, Object> map = new HashMap<>();
        map.put("version", GeneralRCController.VERSION);
        map.put("fingerRegionComponents", new ArrayList<>(List.of(region(15, 0, 0, 40, 40))));
        String[] name = new String[1];
        ServerApi2.getInstance().postMapWithCallback(map, PubgExtension.RECOGNITION_MAP_KEY, (error, n) ->
                ServerApi2.getInstance().requestPhoneBinding(n, e -> name[0] = n));
        waitUntil(() -> name[0] != null);

        OverlayManager.getInstance().showPanel();
        click((View) find(OverlayManager.getInstance().panelView, "识别区域").getParent());
        ComponentsHolderView holder = window(ComponentsHolderView.class);
        waitUntil(() -> holder.getChildCount() == 2);
        GeneralRCMapPanelView panel = window(GeneralRCMapPanelView.class);
        panel.addFingerButton.performClick();
        panel.saveButton.performClick();
        waitUntil(() -> new Rect(300, 300, 600, 600).equals(pubg.touchController.dragRect));
        assertNull(window(ComponentsHolderView.class));
        Object[] saved = new Object[1];
        ServerApi2.getInstance().fetchSession(name[0], (error, session) -> saved[0] = session.data.get("components"));
        waitUntil(() -> saved[0] != null);
        assertEquals(2, ((List<?>) saved[0]).size());
        assertTrue(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 4, 550, 550)));
        assertTouch(TouchEvent.TouchAction.down, 550, 550);
    }

    @Test
    public void recognisedRegionsDecideTheTakeoverAndTheMouseDragsIt() throws Exception {
        Size display = AppUtil.Display.getSize();
        int right = display.getWidth() * 3 / 4, middle = display.getHeight() / 2;
        Map<String, Object> map = new HashMap<>();
        map.put("components", new ArrayList<>(List.of(region(15, 0, 0, 40, 40), region(16, right - 20, 0, 40, 40))));
        Object[] reply = new Object[1];
        ServerApi2.getInstance().postMapWithCallback(map, PubgExtension.RECOGNITION_MAP_KEY, (error, name) ->
                ServerApi2.getInstance().requestPhoneBinding(name, status -> reply[0] = name));
        waitUntil(() -> reply[0] != null);
        pubg.reloadRecognition();
        waitUntil(() -> pubg.touchController.dragRect != null);

        // A touch on the right half is taken over and dragged by the mouse.
        assertTrue(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 3, right, middle)));
        assertTouch(TouchEvent.TouchAction.down, right, middle);
        InputHost.getInstance().feed(new MouseMoveInputEvent(10, -5));
        assertTouch(TouchEvent.TouchAction.move, right + 10, middle - 5);
        assertTrue(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.up, 3, right, middle)));
        assertTouch(TouchEvent.TouchAction.up, right + 10, middle - 5);

        // The left half and the ignored region pass through.
        int count = injected.size();
        assertFalse(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 4, 60, middle)));
        assertFalse(InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 5, right, 10)));
        assertEquals(count, injected.size());

        // The drag button turns lock mode on: at the screen's edge the touch stays and a new one lands at the reset point.
        InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.down, 6, 20, 20));
        assertTrue(pubg.touchController.lockMode);
        int first = injected.get(injected.size() - 1).pointerId;
        InputHost.getInstance().feed(new MouseMoveInputEvent(0, -15));
        assertTouch(TouchEvent.TouchAction.down, display.getWidth() * 2f / 3, 200);
        InputHost.getInstance().feed(new TouchEvent(TouchEvent.TouchAction.up, 6, 20, 20));
        assertEquals(first, injected.get(injected.size() - 1).pointerId);
        assertNull(pubg.touchController.slots[6]);
    }
}
