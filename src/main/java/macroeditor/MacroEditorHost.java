package macroeditor;

import editor.EditorBase;

/** The editor that a macro operation's row calls to edit the positions of all operations. */
public interface MacroEditorHost {

    /** Ends the open position edit and shows the keymap editor again. */
    void restoreKeymap();

    /** Hides the keymap editor and opens a position edit of all operations. */
    void beginPositionEdit();

    /** The open position edit, or null. */
    EditorBase getChangePositionEditor();
}
