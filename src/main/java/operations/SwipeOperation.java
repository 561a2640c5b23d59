package operations;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.PressReleaseMacroOperationEditorView;

import macro.AbstractMacroOperation;
import macro.MacroOperationView;

/** A swipe that starts at the operation's frame and lasts its duration. */
public class SwipeOperation extends AbstractMacroOperation {

    public SwipeOperation() {
        super("com.pelnotro.macro.operation:swipe", 200);
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return PressReleaseMacroOperationEditorView.create(host, this, host.getContext().getString(R.string.macro_swipe));
    }
}
