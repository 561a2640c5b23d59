package macro;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;

import java.util.Map;

import positioneditor.MacroPositionEditor;

/**
 * One step of a macro. It is saved as a map whose "type" entry names its kind, shows its own row
 * view in the operation editor, and takes its new position from a position-edit session on
 * commit.
 */
public interface MacroOperation {

    /** The view of this operation's row, or null for an operation with nothing to edit. */
    MacroOperationView createView(MacroOperationEditor host);

    Map<String, Object> toMap();

    void fromMap(Map<String, Object> map);

    /** Takes the position that the session's point of this operation was moved to. */
    void commit(MacroPositionEditor editor);

    /** Puts the session's point of this operation back where the operation has it. */
    void revert(MacroPositionEditor editor);
}
