package mapping;

import injection.InputInjector;
import input.InputEvent;
import input.KeyInputEvent;
import keyaction.KeyAction;

import java.util.LinkedList;

/** A key component's action: its key goes down and up as another key (keyCode) of the keyboard. */
public class ComponentKey implements KeyAction {

    public int keyCode;

    public void send(boolean down) {
        LinkedList<InputEvent> events = new LinkedList<>();
        events.add(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, keyCode, down));
        InputInjector.getInstance().dispatch(events);
    }

    @Override
    public void onKeyDown(int keyCode) {
        send(true);
    }

    @Override
    public void onKeyUp(int keyCode, int value) {
        send(false);
    }
}
