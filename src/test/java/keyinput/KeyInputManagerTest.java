package keyinput;

import static com.pelnotro.jyandroid.Harness.applyKeymap;
import static com.pelnotro.jyandroid.Harness.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.pelnotro.jyandroid.ForegroundService.MainService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import buttons.ButtonMasks;
import hotkeys.Hotkey;
import input.ControllerButtonEvent;
import input.ControllerMoveEvent;
import input.KeyActions;
import input.KeyInputEvent;
import input.MouseMoveInputEvent;
import input.ScrollInputEvent;
import input.TouchEvent;
import inputhost.InputHost;
import keymapcomponents.ActionComponent;
import keymapcomponents.DeviceInfo;
import keymapcomponents.DragComponent;
import keymapcomponents.GamepadComponent;
import keymapcomponents.GestureComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.MacroComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MultifunctionalComponent;
import keymapcomponents.ScrollComponent;
import keymapcomponents.ShapeComponent;
import keymapcomponents.TriggerComponent;
import operations.NormalTouchOperation;
import operations.PressReleaseOperation;
import operations.ResetJoystickOperation;
import operations.ResetViewOperation;
import operations.SleepOperation;
import overlaywidget.OverlayWidget;
import settings.AppSettings;
import widget.SelectableButton;

/** The key mapper's jobs, with a keymap applied as the keymap list applies it, on MainService's own start. */
@RunWith(RobolectricTestRunner.class)
public class KeyInputManagerTest {

    private static final int A = 4;
    private static final int D = 7;
    private static final int F = 9;
    private static final int M = 16;
    private static final int S = 22;
    private static final int W = 26;
    private static final int F9 = 66;

    private KeyInputManager manager;
    private final List<TouchEvent> injected = InputHost.getInstance().injected;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startAndApplyKeymap() throws Exception {
        Robolectric.buildService(MainService.class).create();
        manager = KeyInputManager.getInstance();
        applyKeymap(saved(new KeyComponent(context), new Rect(100, 200, 160, 260), new Hotkey(A, -1)),
                saved(new KeyComponent(context), new Rect(250, 100, 290, 140), new Hotkey(S, W)),
                saved(new KeyComponent(context), new Rect(40, 300, 80, 340), new Hotkey(ButtonMasks.CONTROLLER_KEY_CODES[1], -1)),
                saved(new MainViewComponent(context), new Rect(200, 200, 260, 260), null),
                saved(new GamepadComponent(context), new Rect(0, 0, 100, 100), null));
    }

    private static Map<String, Object> saved(SelectableButton component, Rect frame, Hotkey hotkey) {
        component.setFrame(frame);
        if (hotkey != null) {
            component.setHotkey(hotkey);
        }
        return component.toSaveData();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private TouchEvent touch(int index) throws InterruptedException {
        await(() -> injected.size() > index);
        return injected.get(index);
    }

    private static void assertTouch(TouchEvent.TouchAction action, float x, float y, TouchEvent touch) {
        assertEquals(action, touch.action);
        assertEquals(x, touch.x, 0.01);
        assertEquals(y, touch.y, 0.01);
    }

    private boolean overlayShown() {
        return WindowManagerGlobal.getInstance().getWindowViews().contains(manager.overlay);
    }

    @Test
    public void boundKeyPressesAndReleasesATouchAtItsComponent() throws Exception {
        key(A, true);
        TouchEvent down = touch(0);
        assertTouch(TouchEvent.TouchAction.down, 130, 230, down);
        key(A, false);
        assertTouch(TouchEvent.TouchAction.up, 130, 230, touch(1));
        assertEquals(down.pointerId, injected.get(1).pointerId);
    }

    @Test
    public void quickTapsPressAndReleaseInTheirOrder() throws Exception {
        for (int i = 0; i < 30; i++) {
            InputHost.getInstance().feed(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, A, true),
                    new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, A, false));
        }
        touch(59);
        for (int i = 0; i < 60; i++) {
            assertEquals(i % 2 == 0 ? TouchEvent.TouchAction.down : TouchEvent.TouchAction.up, injected.get(i).action);
        }
    }

    @Test
    public void everyKeyedTypeHoldsATouchAtItsPlaceAndAMultiEntryKeyStepsThroughItsEntries() throws Exception {
        TriggerComponent trigger = new TriggerComponent(context);
        trigger.setTriggerHotkey(new Hotkey(F, -1));
        DeviceInfo entries = new DeviceInfo(context);
        for (int x : new int[] {500, 600}) {
            DeviceInfo.Item item = new DeviceInfo.Item();
            item.componentData = saved(new KeyComponent(context), new Rect(x, 0, x + 20, 20), new Hotkey(M, -1));
            entries.data.items.add(item);
        }
        applyKeymap(saved(trigger, new Rect(0, 0, 20, 20), null),
                saved(new ShapeComponent(context), new Rect(100, 0, 120, 20), new Hotkey(5, -1)),
                saved(new GestureComponent(context), new Rect(200, 0, 220, 20), new Hotkey(6, -1)),
                saved(new MultifunctionalComponent(context), new Rect(300, 0, 320, 20), new Hotkey(10, -1)),
                saved(new DeviceInfo(context), new Rect(400, 0, 420, 20), new Hotkey(11, -1)),
                saved(entries, new Rect(0, 100, 20, 120), new Hotkey(M, -1)));
        int[] keys = {F, 5, 6, 10, 11, M, M};
        for (int i = 0; i < keys.length; i++) {
            key(keys[i], true);
            assertTouch(TouchEvent.TouchAction.down, 10 + 100 * i, 10, touch(2 * i));
            key(keys[i], false);
            assertTouch(TouchEvent.TouchAction.up, 10 + 100 * i, 10, touch(2 * i + 1));
        }
    }

    @Test
    public void mouseMovesDragTheMainView() throws Exception {
        InputHost.getInstance().feed(new MouseMoveInputEvent(10, 5));
        assertTouch(TouchEvent.TouchAction.down, 230, 230, touch(0));
        assertTouch(TouchEvent.TouchAction.move, 240, 235, touch(1));
        InputHost.getInstance().feed(new MouseMoveInputEvent(-30, 0));
        assertTouch(TouchEvent.TouchAction.move, 210, 235, touch(2));
    }

    @Test
    public void gamepadButtonAndStickDriveTheirComponents() throws Exception {
        InputHost.getInstance().feed(new ControllerButtonEvent(0b010));
        assertTouch(TouchEvent.TouchAction.down, 60, 320, touch(0));
        InputHost.getInstance().feed(new ControllerButtonEvent(0));
        assertTouch(TouchEvent.TouchAction.up, 60, 320, touch(1));
        InputHost.getInstance().feed(new ControllerMoveEvent(80, 0));
        assertTouch(TouchEvent.TouchAction.down, 50, 50, touch(2));
        assertTouch(TouchEvent.TouchAction.move, 100, 50, touch(3));
        InputHost.getInstance().feed(new ControllerMoveEvent(-50, 0));
        assertTouch(TouchEvent.TouchAction.up, 100, 50, touch(4));
    }

    @Test
    public void comboPressesOnlyWhileItsFirstKeyIsHeld() throws Exception {
        key(S, true);
        key(W, true);
        assertTouch(TouchEvent.TouchAction.down, 270, 120, touch(0));
        key(W, false);
        assertTouch(TouchEvent.TouchAction.up, 270, 120, touch(1));
        key(S, false);
        key(W, true);
        key(W, false);
        key(A, true);
        assertTouch(TouchEvent.TouchAction.down, 130, 230, touch(2));
        Thread.sleep(100);
        assertEquals(3, injected.size());
        key(A, false);
    }

    @Test
    public void f9ShowsAndHidesTheKeyHintsOfTheBoundKeys() throws Exception {
        assertTrue(overlayShown());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < manager.overlay.getChildCount(); i++) {
            OverlayWidget hint = (OverlayWidget) manager.overlay.getChildAt(i);
            if (hint.getVisibility() == View.VISIBLE) {
                shown.add(hint.getText().toString());
            }
        }
        assertEquals(2, shown.size());
        assertTrue(shown.contains("A"));
        key(F9, true);
        key(F9, false);
        await(() -> !overlayShown());
        assertFalse(AppSettings.getInstance().isOverlayVisible());
        key(F9, true);
        key(F9, false);
        await(this::overlayShown);
        assertTrue(AppSettings.getInstance().isOverlayVisible());
        assertTrue(injected.isEmpty());
    }

    @Test
    public void disablingHidesTheHintsAndStopsTheMapping() throws Exception {
        manager.setEnabled(false);
        await(() -> !overlayShown());
        key(A, true);
        key(A, false);
        InputHost.getInstance().feed(new MouseMoveInputEvent(10, 5));
        InputHost.getInstance().feed(new ControllerMoveEvent(80, 0));
        Thread.sleep(100);
        assertTrue(injected.isEmpty());
    }

    @Test
    public void wasdPushTheStickAndAllReleasedLiftIt() throws Exception {
        applyKeymap(saved(new ActionComponent(context), new Rect(400, 400, 500, 500), null));
        key(W, true);
        assertTouch(TouchEvent.TouchAction.down, 450, 450, touch(0));
        assertTouch(TouchEvent.TouchAction.move, 450, 400, touch(1));
        key(D, true);
        assertTouch(TouchEvent.TouchAction.move, 485.36f, 414.64f, touch(2));
        key(W, false);
        assertTouch(TouchEvent.TouchAction.move, 500, 450, touch(3));
        key(D, false);
        assertTouch(TouchEvent.TouchAction.up, 500, 450, touch(4));
    }

    @Test
    public void stickSettingsScaleTurnFlipAndIgnoreThePush() throws Exception {
        ActionComponent stick = new ActionComponent(context);
        stick.data.sensitivity = 25;
        stick.data.rotation = 90;
        stick.data.inverseY = 1;
        applyKeymap(saved(stick, new Rect(400, 400, 500, 500), null));
        key(D, true);
        assertTouch(TouchEvent.TouchAction.move, 450, 425, touch(1));
        key(D, false);
        assertTouch(TouchEvent.TouchAction.up, 450, 425, touch(2));
        stick.data.deadzone = 100;
        applyKeymap(saved(stick, new Rect(400, 400, 500, 500), null));
        key(D, true);
        Thread.sleep(100);
        assertTrue(injected.isEmpty());
    }

    @Test
    public void dragKeySwipesToItsEndPoint() throws Exception {
        DragComponent drag = new DragComponent(context);
        drag.setEndPosition(new Point(300, 120));
        applyKeymap(saved(drag, new Rect(100, 100, 140, 140), new Hotkey(F, -1)));
        key(F, true);
        assertTouch(TouchEvent.TouchAction.down, 120, 120, touch(0));
        assertTouch(TouchEvent.TouchAction.move, 300, 120, touch(1));
        key(F, false);
        assertTouch(TouchEvent.TouchAction.up, 300, 120, touch(2));
    }

    @Test
    public void wheelStepsSwipeOverTheScrollComponent() throws Exception {
        applyKeymap(saved(new ScrollComponent(context), new Rect(600, 200, 640, 280), null));
        InputHost.getInstance().feed(new ScrollInputEvent(-1));
        assertTouch(TouchEvent.TouchAction.down, 620, 240, touch(0));
        assertTouch(TouchEvent.TouchAction.move, 620, 200, touch(1));
        ShadowSystemClock.advanceBy(Duration.ofMillis(60));
        assertTouch(TouchEvent.TouchAction.up, 620, 200, touch(2));
        InputHost.getInstance().feed(new ScrollInputEvent(1));
        assertTouch(TouchEvent.TouchAction.move, 620, 280, touch(4));
    }

    @Test
    public void macroKeyRunsItsOperationsInOrder() throws Exception {
        NormalTouchOperation tap = new NormalTouchOperation();
        tap.setFrame(new Rect(10, 10, 30, 30));
        PressReleaseOperation press = new PressReleaseOperation();
        press.setFrame(new Rect(50, 50, 70, 70));
        PressReleaseOperation release = new PressReleaseOperation();
        release.setActionType(KeyActions.ActionType.RELEASE);
        MacroComponent macro = new MacroComponent(context);
        macro.setMacroOperations(new LinkedList<>(Arrays.asList(tap.toMap(), press.toMap(), new SleepOperation().toMap(),
                release.toMap(), new ResetViewOperation().toMap(), new ResetJoystickOperation().toMap())));
        applyKeymap(saved(macro, new Rect(0, 0, 40, 40), new Hotkey(M, -1)),
                saved(new MainViewComponent(context), new Rect(200, 200, 260, 260), null),
                saved(new ActionComponent(context), new Rect(400, 400, 500, 500), null));
        InputHost.getInstance().feed(new MouseMoveInputEvent(10, 5));
        key(W, true);
        touch(3);
        key(M, true);
        assertTouch(TouchEvent.TouchAction.down, 20, 20, touch(4));
        assertTouch(TouchEvent.TouchAction.up, 20, 20, touch(5));
        assertTouch(TouchEvent.TouchAction.down, 60, 60, touch(6));
        assertTouch(TouchEvent.TouchAction.up, 60, 60, touch(7));
        assertTouch(TouchEvent.TouchAction.up, 240, 235, touch(8));
        assertTouch(TouchEvent.TouchAction.up, 450, 400, touch(9));
    }
}
