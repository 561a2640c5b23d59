package app.plugin;

import java.util.List;
import java.util.Map;

import actionparser.ActionParser;
import editor.EditorBase;
import editorcomponent.EditorComponent;

/**
 * What a plug-in adds to the keymap: editor components of its own types (the editor asks for the
 * types it does not know), and the parser that turns them into key actions (the key mapper asks
 * through PluginManager.getDataProviderList). PluginManager.registerRegistry takes it.
 */
public interface PluginRegistry {

    /** An item a registry lists of its own. */
    interface Entry {
    }

    List<Entry> getEntries();

    /** The component that the saved map describes, or null when the type is not this plug-in's. */
    EditorComponent createComponent(Map<String, Object> map, EditorBase editor);

    void dispatchComponent(EditorComponent component, EditorBase editor);

    /** The parser of this plug-in's components into key actions, or null for none. */
    ActionParser createParser();
}
