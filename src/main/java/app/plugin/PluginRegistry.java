package app.plugin;

import java.util.List;
import java.util.Map;

import editor.EditorBase;
import editorcomponent.EditorComponent;

/**
 * What a plug-in adds to the keymap: editor components of its own types (the editor asks for the
 * types it does not know). PluginManager.registerRegistry takes it.
 */
public interface PluginRegistry {

    /** An item a registry lists of its own. */
    interface Entry {
    }

    List<Entry> getEntries();

    /** The component that the saved map describes, or null when the type is not this plug-in's. */
    EditorComponent createComponent(Map<String, Object> map, EditorBase editor);

    void dispatchComponent(EditorComponent component, EditorBase editor);
}
