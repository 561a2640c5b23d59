package mapping;

import injection.InputInjector;
import input.InputEvent;
import input.ScrollInputEvent;
import keyaction.KeyAction;

import java.util.LinkedList;

/** A scroll component's action: each press of its key is one step of the mouse wheel. */
public class ComponentScroll implements KeyAction {

    @Override
    public void onKeyDown(int keyCode) {
        LinkedList<InputEvent> events = new LinkedList<>();
        events.add(new ScrollInputEvent(1));
        InputInjector.getInstance().dispatch(events);
    }

    @Override
    public void onKeyUp(int keyCode, int value) {
    }
}
