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
        bindDataModel(data);
    }

    @Override
    public boolean acceptsHotkey() {
        return false;
    }

    /** The view's settings, as MainViewComponentSettingsView edits them, in its views' order. */
    public static class Data {
        public int[] sliders = {50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};
        public boolean[] switches = new boolean[4];
        public int[] modes = new int[2];
    }

    public final Data data = new Data();

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.keymap_component_settings;
    }
}
