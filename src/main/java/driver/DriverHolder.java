package driver;

import app.overlay.SwipeController;
import editor.InputEventHandler;
import input.EventType;
import input.InputEvent;
import input.MouseMoveInputEvent;
import keyinput.KeyInputManager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * What the input driver moves for the keymap in use: its mouse detectors (the main-view drags,
 * which the mouse's moves drive while the key mapper is on) and its motion sources (the stick
 * that KeyInputManager moves). A new keymap replaces them and lifts the old ones' touches.
 * MainService registers it with InputInjector.
 */
public class DriverHolder implements InputEventHandler {

    private static final DriverHolder instance = new DriverHolder();

    public List<SwipeController> mouseEventDetectors = Collections.emptyList();
    public SwipeController motionEventSources;

    public static DriverHolder getInstance() {
        return instance;
    }

    public synchronized void setMouseEventDetectors(List<SwipeController> detectors) {
        for (SwipeController detector : mouseEventDetectors) {
            detector.release();
        }
        mouseEventDetectors = detectors == null ? Collections.<SwipeController>emptyList() : detectors;
    }

    public synchronized void setMotionEventSources(SwipeController sources) {
        if (motionEventSources != null && motionEventSources != sources) {
            motionEventSources.release();
        }
        motionEventSources = sources;
    }

    @Override
    public boolean onInputEvents(LinkedList<InputEvent> events) {
        List<SwipeController> detectors;
        synchronized (this) {
            detectors = mouseEventDetectors;
        }
        if (!KeyInputManager.getInstance().isEnabled()) {
            return false;
        }
        for (InputEvent event : events) {
            if (event.getType() == EventType.MouseMoveEvent) {
                for (SwipeController detector : detectors) {
                    detector.moveBy(((MouseMoveInputEvent) event).dx, ((MouseMoveInputEvent) event).dy);
                }
            }
        }
        return false;
    }
}
