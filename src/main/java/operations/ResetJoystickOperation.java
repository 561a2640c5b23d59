package operations;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.ResetJoystickMacroEditorView;

import macro.AbstractMacroOperation;
import macro.MacroOperationView;

/** Lets the joystick go back to its centre, taking the operation's duration. */
public class ResetJoystickOperation extends AbstractMacroOperation {

    public ResetJoystickOperation() {
        super("com.pelnotro.macro.operation:resetjoystick", 50);
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return ResetJoystickMacroEditorView.create(host, this);
    }
}
