package operations;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.PressReleaseMacroOperationEditorView;

import macro.AbstractMacroOperation;
import macro.MacroOperationView;

/** A tap at the operation's frame: pressed for its duration, then released. */
public class NormalTouchOperation extends AbstractMacroOperation {

    public NormalTouchOperation() {
        super("com.pelnotro.macro.operation:normaltouch", 50);
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return PressReleaseMacroOperationEditorView.create(host, this, host.getContext().getString(R.string.macro_normal_touch));
    }
}
