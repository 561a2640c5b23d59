package inputhandler;

import editor.EditorHost;

/** A receiver of InputInjector's input batches: an EditorHost under the name the plug-ins use. */
public interface InputHandler extends EditorHost {
}
