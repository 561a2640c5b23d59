package editor;

import input.InputEvent;

import java.util.LinkedList;

/**
 * A receiver of device input batches from InputInjector. It may remove the events it takes over
 * from the list; it returns true when the batch is consumed and later handlers must not see it.
 */
public interface InputEventHandler {

    boolean onInputEvents(LinkedList<InputEvent> events);
}
