package operations;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.ResetViewMacroEditorView;

import macro.AbstractMacroOperation;
import macro.MacroOperationView;

/** Lets the view (camera) touch go, taking the operation's duration. */
public class ResetViewOperation extends AbstractMacroOperation {

    public ResetViewOperation() {
        super("com.pelnotro.macro.operation:resetview", 50);
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return ResetViewMacroEditorView.create(host, this);
    }
}
