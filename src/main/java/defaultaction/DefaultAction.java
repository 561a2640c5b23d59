package defaultaction;

import android.graphics.Point;
import android.graphics.Rect;

import actionparser.ActionParser;
import app.overlay.SwipeController;
import com.pelnotro.jyandroid.App;
import componentinfo.ComponentHeader;
import componentinfo.ComponentInfo;
import keymapcomponents.GamepadComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.KeyboardComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MouseComponent;
import keymapcomponents.WheelComponent;
import mapping.ComponentTap;
import overlaywidget.OverlayWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The key mapper's parser of the app's own components. A key, keyboard, mouse or wheel component
 * becomes a touch held at its centre while its hotkey is down, with its key hint; a main-view
 * component becomes a drag from its centre that the mouse moves (mouseEventDetectors); the
 * gamepad component becomes a stick at its centre that the controller's stick moves
 * (motionEventSources). Other types are not its own.
 */
public class DefaultAction implements ActionParser {

    public static final List<String> TAP_TYPES = Arrays.asList(KeyComponent.getTypeName(),
            KeyboardComponent.getTypeName(), MouseComponent.getTypeName(), WheelComponent.getTypeName());

    public final List<SwipeController> mouseEventDetectors = new ArrayList<>();
    public SwipeController motionEventSources;

    @Override
    public List<ActionNode> parse(Map<String, Object> component) {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(component);
        Rect frame = header.bounds;
        if (TAP_TYPES.contains(header.typeName)) {
            ComponentInfo info = new ComponentInfo();
            info.load(component);
            if (info.keys.isEmpty()) {
                return Collections.emptyList();
            }
            ComponentTap tap = new ComponentTap();
            tap.center = new Point(frame.centerX(), frame.centerY());
            tap.width = frame.width();
            tap.height = frame.height();
            return Collections.singletonList(new ActionNode(info.keys, tap, new OverlayWidget(App.getContext(), info.keys, frame)));
        } else if (MainViewComponent.getTypeName().equals(header.typeName)) {
            mouseEventDetectors.add(new SwipeController(frame.centerX(), frame.centerY(), 0));
            return Collections.emptyList();
        } else if (GamepadComponent.getTypeName().equals(header.typeName)) {
            motionEventSources = new SwipeController(frame.centerX(), frame.centerY(), frame.width() / 2f);
            return Collections.emptyList();
        }
        return null;
    }
}
