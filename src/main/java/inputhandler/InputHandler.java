package inputhandler;

import editor.InputEventHandler;

/** A receiver of InputInjector's input batches: an InputEventHandler under the name the plug-ins use. */
public interface InputHandler extends InputEventHandler {
}
