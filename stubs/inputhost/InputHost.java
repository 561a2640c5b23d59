package inputhost;

import injection.InputInjector;
import input.InputEvent;
import input.TouchEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the hosts this machine lacks: the maker's input dongle, which reads the keyboard,
 * mouse and game controller, and the touch screen of the game, which receives injected touches.
 * feed() hands device events to InputInjector as the dongle's driver would; inject() keeps every
 * touch that InputInjector sends to the screen, in order. reportForeground() reports the package of
 * the game in front, as the host does on each change, to the app's listener (MainService).
 */
public class InputHost {

    private static final InputHost instance = new InputHost();

    public static InputHost getInstance() {
        return instance;
    }

    public final List<TouchEvent> injected = Collections.synchronizedList(new ArrayList<>());
    private String foreground = "";
    private Consumer<String> foregroundListener;

    /** One batch of device events, as the device reports them; returns whether it was consumed. */
    public boolean feed(InputEvent... events) {
        return InputInjector.getInstance().dispatch(new LinkedList<>(Arrays.asList(events)));
    }

    public void inject(TouchEvent touch) {
        injected.add(touch);
    }

    /** The game now in front, handed to the listener. */
    public synchronized void reportForeground(String gamePackage) {
        foreground = gamePackage;
        if (foregroundListener != null) foregroundListener.accept(gamePackage);
    }

    /** The listener takes the game in front now and on each change. */
    public synchronized void setForegroundListener(Consumer<String> listener) {
        foregroundListener = listener;
        listener.accept(foreground);
    }
}
