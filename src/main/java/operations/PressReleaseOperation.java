package operations;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.PressReleaseMacroOperationEditorView;

import input.KeyActions;
import macro.AbstractMacroOperation;
import macro.MacroOperationView;

import java.util.Map;

/** Puts a touch down at the operation's frame (PRESS) or lifts it (RELEASE); saved as "action". */
public class PressReleaseOperation extends AbstractMacroOperation {

    public KeyActions.ActionType actionType = KeyActions.ActionType.PRESS;

    public PressReleaseOperation() {
        super("com.pelnotro.macro.operation:pressrelease", 0);
    }

    public void setActionType(KeyActions.ActionType actionType) {
        this.actionType = actionType;
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        int name = actionType == KeyActions.ActionType.PRESS ? R.string.macro_press : R.string.macro_release;
        return PressReleaseMacroOperationEditorView.create(host, this, host.getContext().getString(name));
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("action", actionType.name());
        return map;
    }

    @Override
    public void fromMap(Map<String, Object> map) {
        super.fromMap(map);
        actionType = KeyActions.ActionType.valueOf((String) map.get("action"));
    }
}
