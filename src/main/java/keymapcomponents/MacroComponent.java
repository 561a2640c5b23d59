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

/** A key bound to a macro: a list of operations run in order. */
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
    }

    public final Data data = new Data();

    public List<Map<String, Object>> getMacroOperations() {
        return data.operations;
    }

    public void setMacroOperations(LinkedList<Map<String, Object>> operations) {
        data.operations = operations;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.basic_settings_view;
    }
}
