package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/** A key bound to a touch gesture at its place. */
public class GestureComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:gesture";
    }

    public GestureComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_gesture));
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.basic_settings_view;
    }
}
