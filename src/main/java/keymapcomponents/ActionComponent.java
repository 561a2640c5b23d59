package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/** The movement keys (W, A, S, D) bound to a virtual stick at its place; it takes no hotkey. */
public class ActionComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:action";
    }

    public ActionComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_action));
        bindDataModel(data);
    }

    @Override
    public boolean acceptsHotkey() {
        return false;
    }

    /** The settings of the stick that the moves drive, as JoystickComponentSettingsViewSC edits them. */
    public final JoystickComponent.Data data = new JoystickComponent.Data();

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.joystick_settings;
    }
}
