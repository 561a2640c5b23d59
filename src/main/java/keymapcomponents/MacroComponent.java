package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** A key bound to a macro, a list of operations run in order; the settings panel's script button makes it. */
public class MacroComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:macro";
    }

    public MacroComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_macro));
        bindDataModel(data);
    }

    public static class Data {
        public List<Map<String, Object>> operations = new LinkedList<>();
        /** The value of the preset macro picked from the server's list, or null. */
        public String preset;
    }

    public final Data data = new Data();

    public List<Map<String, Object>> getMacroOperations() {
        return data.operations;
    }

    public void setMacroOperations(LinkedList<Map<String, Object>> operations) {
        data.operations = operations;
    }

    public String getPresetMacro() {
        return data.preset;
    }

    public void setPresetMacro(String preset) {
        data.preset = preset;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.macro_settings_view;
    }
}
