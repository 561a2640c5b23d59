package injection;

import editor.InputEventHandler;
import input.InputEvent;
import input.TouchEvent;
import inputhost.InputHost;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's input dispatcher. The input device hands it each batch of events, and it passes the
 * batch to its handlers in the order they were added. While injection is enabled, touches that
 * the app presses, moves and releases go to the screen of the game; while it is disabled (the
 * keymap editor is open) they are dropped.
 */
public class InputInjector {

    private static InputInjector instance;

    public static synchronized InputInjector getInstance() {
        if (instance == null) {
            instance = new InputInjector();
        }
        return instance;
    }

    private final List<InputEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final TreeSet<Integer> pointers = new TreeSet<>();
    private volatile boolean injectionEnabled = true;

    public void addEventHandler(InputEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeEventHandler(InputEventHandler handler) {
        handlers.remove(handler);
    }

    public void setInjectionEnabled(boolean enabled) {
        injectionEnabled = enabled;
    }

    public boolean isInjectionEnabled() {
        return injectionEnabled;
    }

    /**
     * Passes one batch to each handler in turn, and stops at the first that consumes it or once a
     * handler has taken every event. Returns whether the batch was consumed.
     */
    public boolean dispatch(LinkedList<InputEvent> events) {
        for (InputEventHandler handler : handlers) {
            if (events.isEmpty() || handler.onInputEvents(events)) {
                return true;
            }
        }
        return false;
    }

    /** Presses a new pointer at (x, y) and returns its id, or -1 while injection is disabled. */
    public synchronized int touchDown(float x, float y) {
        if (!injectionEnabled) {
            return -1;
        }
        int id = 0;
        while (pointers.contains(id)) {
            id++;
        }
        pointers.add(id);
        InputHost.getInstance().inject(new TouchEvent(TouchEvent.TouchAction.down, id, x, y));
        return id;
    }

    public synchronized void touchMove(int id, float x, float y) {
        if (injectionEnabled && pointers.contains(id)) {
            InputHost.getInstance().inject(new TouchEvent(TouchEvent.TouchAction.move, id, x, y));
        }
    }

    /** Releases a pointer; a pointer pressed before injection was disabled is still released. */
    public synchronized void touchUp(int id, float x, float y) {
        if (pointers.remove(id)) {
            InputHost.getInstance().inject(new TouchEvent(TouchEvent.TouchAction.up, id, x, y));
        }
    }
}
