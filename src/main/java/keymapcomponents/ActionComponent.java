package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/**
 * The movement keys (W, A, S, D) bound to a virtual stick at its place; it takes no hotkey. The
 * settings panel's joystick button makes it.
 */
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

    /** The stick's settings, as JoystickComponentSettingsViewSC edits them. */
    public static class Data {
        public int sensitivity = 50;
        public int deadzone = 10;
        public int rotation = 0;
        public int filterFactor = 0;
        public int filterIntensity = 0;
        public int inverseY = 0;
    }

    public final Data data = new Data();

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.joystick_settings;
    }
}
