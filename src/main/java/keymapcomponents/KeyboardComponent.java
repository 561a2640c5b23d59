package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/** A keyboard key bound to a tap at its place. */
public class KeyboardComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:keyboard";
    }

    public KeyboardComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_keyboard));
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.basic_settings_view;
    }
}
