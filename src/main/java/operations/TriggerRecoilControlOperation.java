package operations;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.TriggerRecoilControlMacroEditorView;

import macro.AbstractMacroOperation;
import macro.MacroOperationView;

import java.util.Map;

/** Starts (enabled) or stops recoil control; saved as "enabled". */
public class TriggerRecoilControlOperation extends AbstractMacroOperation {

    public boolean enabled = true;

    public TriggerRecoilControlOperation() {
        super("com.pelnotro.macro.operation:triggerrecoilcontrol", 0);
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return TriggerRecoilControlMacroEditorView.create(host, this);
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("enabled", enabled);
        return map;
    }

    @Override
    public void fromMap(Map<String, Object> map) {
        super.fromMap(map);
        enabled = (Boolean) map.get("enabled");
    }
}
