package com.pelnotro.jyandroid.Extensions.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import actionparser.ActionParser;
import app.plugin.PluginManager;
import app.plugin.PluginService;
import componenttype.CrosshairTypeKey;
import componenttype.JoystickTypeKey;
import componenttype.KeyTypeKey;
import componenttype.ScrollTypeKey;
import editor.InputEventHandler;
import injection.InputInjector;
import input.InputEvent;
import input.KeyInputEvent;
import input.ScrollInputEvent;
import input.TouchEvent;
import inputhost.InputHost;
import mapping.ComponentCrosshair;
import mapping.ComponentJoystick;
import scripttype.ScriptTypeKey;

/** The parser's branches for the component types that the keymaps of the server carry. */
@RunWith(RobolectricTestRunner.class)
public class PubgComponentFactoryTest {

    final List<InputEvent> received = new ArrayList<>();
    final InputEventHandler recorder = events -> received.addAll(events);

    /** The recoil-control plug-in as the script keys see it: a plug-in that takes input. */
    public static class RecoilPlugin extends PluginService implements InputEventHandler {
        final List<InputEvent> keys = new ArrayList<>();

        @Override
        public android.os.IBinder createBinder() {
            return new PluginBinder();
        }

        @Override
        public boolean onInputEvents(LinkedList<InputEvent> events) {
            return keys.addAll(events);
        }
    }

    @After
    public void removeRecorder() {
        InputInjector.getInstance().removeEventHandler(recorder);
        PluginManager.getInstance().binders.clear();
    }

    static Map<String, Object> component(String type, int key, Map<String, Object> data) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("x", 100.0);
        map.put("y", 100.0);
        map.put("width", 100.0);
        map.put("height", 100.0);
        map.put("hotkey", Map.of("keyCode", (double) key, "modifier", -1.0));
        map.put("data", data);
        return map;
    }

    @Test
    public void eachTypeBecomesItsAction() {
        List<Boolean> states = new ArrayList<>();
        PubgComponentFactory factory = new PubgComponentFactory(states::add);
        InputInjector.getInstance().addEventHandler(recorder);

        ActionParser.ActionNode key = factory.parse(component(KeyTypeKey.getKey(), 30, Map.of("keyCode", 44.0))).get(0);
        key.action.onKeyDown(0, 30);
        factory.parse(component(ScrollTypeKey.getKey(), 31, null)).get(0).action.onKeyDown(0, 31);
        assertEquals(44, ((KeyInputEvent) received.get(0)).keyCode);
        assertTrue(((KeyInputEvent) received.get(0)).isDown);
        assertEquals(1, ((ScrollInputEvent) received.get(1)).delta);

        ComponentJoystick joystick = (ComponentJoystick) factory.parse(component(JoystickTypeKey.getKey(), 32,
                Map.of("center", Map.of("x", 300.0, "y", 400.0)))).get(0).action;
        assertEquals(300, joystick.center.x);
        assertEquals(400, joystick.center.y);

        ComponentCrosshair crosshair = (ComponentCrosshair) factory.parse(component(CrosshairTypeKey.getKey(), 33,
                Map.of("offsetX", 12.7, "offsetY", -3.0, "buttonIds", List.of(0.0, 1.0, 1.0)))).get(0).action;
        assertEquals(new HashSet<>(List.of(ComponentKinds.ButtonKind.LEFT, ComponentKinds.ButtonKind.RIGHT)), crosshair.buttons);
        crosshair.onKeyDown(0, 33);
        TouchEvent touch = InputHost.getInstance().injected.get(InputHost.getInstance().injected.size() - 1);
        assertEquals(162, touch.x, 0);
        assertEquals(147, touch.y, 0);
        crosshair.onKeyUp(33);

        assertTrue(factory.parse(component("com.pelnotro.component:key", 34, null)).isEmpty());
    }

    @Test
    public void scriptKeysReachTheRecoilControlOnRelease() {
        List<Boolean> states = new ArrayList<>();
        PubgComponentFactory factory = new PubgComponentFactory(states::add);
        assertNull(factory.parse(component(ScriptTypeKey.getKey(), -1, Map.of("value", 3.0))));
        factory.parseGlobal();
        ActionParser.ActionNode script = factory.parse(component(ScriptTypeKey.getKey(), 7, Map.of("value", 3.0))).get(0);
        factory.parseGlobal();
        assertEquals(List.of(false, true), states);

        RecoilPlugin recoil = new RecoilPlugin();
        recoil.setPluginId("com.pelnotro.generalrcplugin");
        PubgExtension pubg = new PubgExtension();
        PluginManager.getInstance().binders.put(recoil.pluginId, (PluginService.PluginBinder) recoil.createBinder());
        PluginManager.getInstance().binders.put(pubg.pluginId, (PluginService.PluginBinder) pubg.createBinder());
        script.action.onKeyDown(0, 7);
        assertTrue(recoil.keys.isEmpty());
        script.action.onKeyUp(7);
        assertEquals(2, recoil.keys.size());
        assertEquals(7, ((KeyInputEvent) recoil.keys.get(0)).keyCode);
        assertTrue(((KeyInputEvent) recoil.keys.get(0)).isDown);
    }
}
