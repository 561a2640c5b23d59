package defaultaction;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;

import actionparser.ActionParser;
import app.overlay.SwipeController;
import app.plugin.PluginManager;
import app.plugin.PluginService;
import com.pelnotro.jyandroid.Extensions.GeneralRC.GeneralRCExtension;
import com.pelnotro.jyandroid.Extensions.GeneralRC.RecoilController;
import com.pelnotro.jyandroid.App;
import componentinfo.ComponentHeader;
import componentinfo.ComponentInfo;
import hotkeys.Hotkey;
import injection.InputInjector;
import input.KeyActions;
import keyaction.KeyAction;
import keymapcomponents.ActionComponent;
import keymapcomponents.DeviceInfo;
import keymapcomponents.DragComponent;
import keymapcomponents.GamepadComponent;
import keymapcomponents.GestureComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.MacroComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MouseComponent;
import keymapcomponents.MultifunctionalComponent;
import keymapcomponents.ScrollComponent;
import keymapcomponents.ShapeComponent;
import keymapcomponents.TriggerComponent;
import macro.AbstractMacroOperation;
import mapping.ComponentTap;
import operations.NormalTouchOperation;
import operations.PressReleaseOperation;
import operations.ResetJoystickOperation;
import operations.ResetViewOperation;
import operations.SleepOperation;
import operations.SwipeOperation;
import operations.TriggerRecoilControlOperation;
import overlaywidget.OverlayWidget;
import widget.SelectableButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The key mapper's parser of the app's own components. A key, mouse, shape, gesture or
 * multifunctional component, and a multi-entry one without entries (with entries KeyInputManager
 * steps through them), becomes a touch held at its centre while its hotkey is down, a trigger
 * component the same on its trigger hotkey, a drag component a swipe from its centre to its end
 * point, a macro component a run of its operations; each shows its key hint. An action component
 * becomes a stick at its centre that W, A, S and D push, a scroll
 * component a swipe from its centre for each wheel step; a main-view component becomes a drag
 * from its centre that the mouse moves (mouseEventDetectors); the gamepad component becomes a
 * stick at its centre that the controller's stick moves (motionEventSources). Other types are not
 * its own.
 */
public class DefaultAction implements ActionParser {

    /** The types that hold a touch at their place while their key is down (a multi-entry key without entries too). */
    public static final List<String> TAP_TYPES = Arrays.asList(KeyComponent.getTypeName(),
            MouseComponent.getTypeName(), ShapeComponent.getTypeName(), GestureComponent.getTypeName(),
            MultifunctionalComponent.getTypeName(), DeviceInfo.getTypeName(), TriggerComponent.getTypeName());

    /** The macro operations it runs, by their saved type. */
    public static final List<Supplier<AbstractMacroOperation>> OPERATIONS = Arrays.asList(NormalTouchOperation::new,
            PressReleaseOperation::new, SleepOperation::new, SwipeOperation::new, ResetViewOperation::new,
            ResetJoystickOperation::new, TriggerRecoilControlOperation::new);

    public final List<SwipeController> mouseEventDetectors = new ArrayList<>();
    public SwipeController motionEventSources;
    public KeyStick keyStick;

    @Override
    public List<ActionNode> parse(Map<String, Object> component) {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(component);
        Rect frame = header.bounds;
        Point center = new Point(frame.centerX(), frame.centerY());
        KeyAction action;
        if (TAP_TYPES.contains(header.typeName)) {
            ComponentTap tap = new ComponentTap();
            tap.center = center;
            tap.width = frame.width();
            tap.height = frame.height();
            action = tap;
        } else if (DragComponent.getTypeName().equals(header.typeName)) {
            DragComponent.Data data = new DragComponent.Data();
            SelectableButton.loadModel(data, component.get("data"));
            // A drag whose end point was never set holds its touch at its centre.
            Point end = data.endX < 0 ? center : new Point(data.endX, data.endY);
            action = new SwipeKey(center, end.x - center.x, end.y - center.y);
        } else if (MacroComponent.getTypeName().equals(header.typeName)) {
            MacroComponent.Data data = new MacroComponent.Data();
            SelectableButton.loadModel(data, component.get("data"));
            action = new MacroKey(data.operations);
        } else if (ActionComponent.getTypeName().equals(header.typeName)) {
            ActionComponent.Data settings = new ActionComponent.Data();
            if (component.get("data") != null) {
                SelectableButton.loadModel(settings, component.get("data"));
            }
            keyStick = new KeyStick(new SwipeController(center.x, center.y, frame.width() / 2f), settings);
            List<ActionNode> nodes = new ArrayList<>();
            for (int key : KeyStick.KEYS) {
                nodes.add(new ActionNode(new Hotkey(key, -1), keyStick, null));
            }
            return nodes;
        } else if (ScrollComponent.getTypeName().equals(header.typeName)) {
            // KeyInputManager clicks a wheel step down as 65528 and up as 65527; a step down swipes
            // up, as a finger scrolls down.
            return Arrays.asList(new ActionNode(new Hotkey(65528, -1), new SwipeKey(center, 0, -frame.height() / 2f), null),
                    new ActionNode(new Hotkey(65527, -1), new SwipeKey(center, 0, frame.height() / 2f), null));
        } else if (MainViewComponent.getTypeName().equals(header.typeName)) {
            mouseEventDetectors.add(new SwipeController(frame.centerX(), frame.centerY(), 0));
            return Collections.emptyList();
        } else if (GamepadComponent.getTypeName().equals(header.typeName)) {
            motionEventSources = new SwipeController(frame.centerX(), frame.centerY(), frame.width() / 2f);
            return Collections.emptyList();
        } else {
            return null;
        }
        ComponentInfo info = new ComponentInfo();
        info.load(component);
        if (TriggerComponent.getTypeName().equals(header.typeName)) {
            TriggerComponent.Data data = new TriggerComponent.Data();
            SelectableButton.loadModel(data, component.get("data"));
            info.keys = data.triggerHotkey;
        }
        if (info.keys.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new ActionNode(info.keys, action, new OverlayWidget(App.getContext(), info.keys, frame)));
    }

    /** A key that holds a touch moved from its start by (dx, dy) while it is down: a drag, or a wheel step's swipe. */
    public static class SwipeKey implements KeyAction {
        public final SwipeController swipe;
        public final float dx;
        public final float dy;

        public SwipeKey(Point start, float dx, float dy) {
            swipe = new SwipeController(start.x, start.y, 0);
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public void onKeyDown(int keyCode) {
            swipe.moveTo(dx, dy);
        }

        @Override
        public void onKeyUp(int keyCode, int value) {
            swipe.release();
        }
    }

    /**
     * W, A, S and D held push the stick in their directions; it is lifted when none is held. Its
     * settings act on the push: one within the dead zone (percent of a full push) is ignored, the
     * sensitivity scales it (50 pushes to the edge), the rotation turns it clockwise on the screen
     * by its degrees, and invert Y flips it up and down.
     */
    public static class KeyStick implements KeyAction {
        public static final int W = 26, A = 4, S = 22, D = 7;
        public static final int[] KEYS = {W, A, S, D};
        public final SwipeController stick;
        public final ActionComponent.Data settings;
        private final Set<Integer> held = new HashSet<>();

        public KeyStick(SwipeController stick, ActionComponent.Data settings) {
            this.stick = stick;
            this.settings = settings;
        }

        @Override
        public synchronized void onKeyDown(int keyCode) {
            held.add(keyCode);
            move();
        }

        @Override
        public synchronized void onKeyUp(int keyCode, int value) {
            held.remove(keyCode);
            move();
        }

        private void move() {
            float x = pressed(D) - pressed(A);
            float y = pressed(S) - pressed(W);
            double length = Math.hypot(x, y);
            if (length == 0 || Math.min(length, 1) * 100 <= settings.deadzone) {
                stick.release();
                return;
            }
            double scale = stick.radius * settings.sensitivity / 50 / length;
            double angle = Math.toRadians(settings.rotation);
            double dx = (x * Math.cos(angle) - y * Math.sin(angle)) * scale;
            double dy = (x * Math.sin(angle) + y * Math.cos(angle)) * scale;
            stick.moveTo((float) dx, (float) (settings.inverseY == 1 ? -dy : dy));
        }

        private int pressed(int key) {
            return held.contains(key) ? 1 : 0;
        }
    }

    /**
     * A macro's key: each press runs its saved operations in order, each taking its duration. A
     * normal touch taps its point for its duration; a press puts a touch down at its point and a
     * release lifts the oldest touch still down; a swipe puts a touch down at its start, moves it
     * to its end in steps of 20 ms over its duration and lifts it; a view or joystick reset lifts
     * the main view's drag or the sticks; the recoil trigger starts or stops the recoil plug-in's
     * compensation as a held fire button does.
     */
    public class MacroKey implements KeyAction {
        public final List<Map<String, Object>> operations;

        public MacroKey(List<Map<String, Object>> operations) {
            this.operations = operations;
        }

        @Override
        public synchronized void onKeyDown(int keyCode) {
            LinkedList<ComponentTap> pressed = new LinkedList<>();
            for (Map<String, Object> map : operations) {
                AbstractMacroOperation operation = null;
                for (Supplier<AbstractMacroOperation> type : OPERATIONS) {
                    AbstractMacroOperation candidate = type.get();
                    if (candidate.type.equals(map.get("type"))) {
                        operation = candidate;
                    }
                }
                if (operation == null) {
                    continue;
                }
                operation.fromMap(map);
                if (operation instanceof PressReleaseOperation && ((PressReleaseOperation) operation).actionType == KeyActions.ActionType.RELEASE) {
                    if (!pressed.isEmpty()) {
                        pressed.poll().onKeyUp(keyCode);
                    }
                } else if (operation instanceof NormalTouchOperation || operation instanceof PressReleaseOperation) {
                    ComponentTap tap = new ComponentTap();
                    tap.center = new Point(operation.frame.centerX(), operation.frame.centerY());
                    tap.onKeyDown(keyCode);
                    pressed.add(tap);
                } else if (operation instanceof SwipeOperation) {
                    Rect start = operation.frame;
                    Rect end = ((SwipeOperation) operation).endFrame;
                    InputInjector injector = InputInjector.getInstance();
                    int pointerId = injector.touchDown(start.centerX(), start.centerY());
                    int steps = Math.max(1, operation.duration / 20);
                    for (int step = 1; step <= steps; step++) {
                        injector.touchMove(pointerId, start.centerX() + (end.centerX() - start.centerX()) * step / (float) steps,
                                start.centerY() + (end.centerY() - start.centerY()) * step / (float) steps);
                        SystemClock.sleep(operation.duration / steps);
                    }
                    injector.touchUp(pointerId, end.centerX(), end.centerY());
                    continue;
                } else if (operation instanceof TriggerRecoilControlOperation) {
                    PluginService.PluginBinder binder = PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin");
                    RecoilController recoil = binder == null ? null : ((GeneralRCExtension) binder.extension).getRecoilController();
                    if (recoil != null) {
                        recoil.setRunning(((TriggerRecoilControlOperation) operation).enabled);
                    }
                } else if (operation instanceof ResetViewOperation) {
                    for (SwipeController detector : mouseEventDetectors) {
                        detector.release();
                    }
                } else if (operation instanceof ResetJoystickOperation) {
                    if (keyStick != null) {
                        keyStick.stick.release();
                    }
                    if (motionEventSources != null) {
                        motionEventSources.release();
                    }
                }
                SystemClock.sleep(operation.duration);
                if (operation instanceof NormalTouchOperation) {
                    pressed.pollLast().onKeyUp(keyCode);
                }
            }
        }

        @Override
        public void onKeyUp(int keyCode, int value) {
        }
    }
}
