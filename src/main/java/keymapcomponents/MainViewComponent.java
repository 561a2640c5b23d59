package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/** Mouse moves bound to a drag that turns the game's view from its place; it takes no hotkey. */
public class MainViewComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:mainview";
    }

    public MainViewComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_mainview));
    }

    @Override
    public boolean acceptsHotkey() {
        return false;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.keymap_component_settings;
    }
}
