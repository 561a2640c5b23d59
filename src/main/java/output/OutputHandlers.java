package output;

import java.util.LinkedList;

import injection.InputInjector;
import input.GestureListener;
import input.InputEvent;
import input.MouseMoveInputEvent;

/** The recoil controller's outputs. */
public final class OutputHandlers {

    /**
     * Mouse-mode output: each move goes to InputInjector's handlers as a mouse move of the input
     * device, so the key mapper drags the game's view with it as it does with the mouse.
     */
    public static GestureListener create() {
        return new GestureListener() {
            @Override
            public void moveCursor(int dx, int dy) {
                LinkedList<InputEvent> events = new LinkedList<>();
                events.add(new MouseMoveInputEvent(dx, dy));
                InputInjector.getInstance().dispatch(events);
            }
        };
    }
}
