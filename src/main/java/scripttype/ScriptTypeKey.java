package scripttype;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import script.ScriptAction;
import widget.SelectableButton;

/**
 * The pubg plug-in's script component: when its key is released the key is passed to the recoil
 * control. Its value is set in its settings view (AdjustRCValueComponentSettingsView).
 */
public class ScriptTypeKey extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public final ScriptAction script = new ScriptAction();

    public static String getKey() {
        return "com.pelnotro.pubgext:script";
    }

    public ScriptTypeKey(Context context) {
        super(context);
        bindDataModel(script);
        setComponentIdentifier(getKey());
        setText(context.getString(R.string.pubg_script));
    }

    public int getValue() {
        return script.value;
    }

    public void setValue(int value) {
        script.value = value;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.adjust_rc_value_settings;
    }
}
