package actionparser;

import hotkeys.Hotkey;
import keyaction.KeyAction;
import overlaywidget.OverlayWidget;

import java.util.List;
import java.util.Map;

/**
 * What turns a keymap's saved components into the key mapper's actions. KeyInputManager asks each
 * parser (the default one and the plug-ins' PluginRegistry.createParser) for each component
 * (parse) and then once for actions of the whole keymap (parseGlobal); a parser answers null for
 * what is not its own. The plug-ins' parsers name the same two calls createComponents and
 * notifyListener.
 */
public interface ActionParser {

    default List<ActionNode> createComponents(Map<String, Object> component) {
        return null;
    }

    default List<ActionNode> notifyListener() {
        return null;
    }

    default List<ActionNode> parse(Map<String, Object> component) {
        return createComponents(component);
    }

    default List<ActionNode> parseGlobal() {
        return notifyListener();
    }

    /** An action bound to a hotkey, with the overlay widget that shows it while the keymap runs (or null). */
    class ActionNode {
        public final Hotkey hotkey;
        public final KeyAction action;
        public final OverlayWidget widget;

        public ActionNode(Hotkey hotkey, KeyAction action, OverlayWidget widget) {
            this.hotkey = hotkey;
            this.action = action;
            this.widget = widget;
        }
    }
}
