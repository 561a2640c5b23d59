package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A key with several entries that a press steps through (interval, mode and the entries' component data). */
public class DeviceInfo extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:deviceinfo";
    }

    public DeviceInfo(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_deviceinfo));
        bindDataModel(data);
    }

    public static class Item {
        public int value;
        public Map<String, Object> componentData = new HashMap<>();
    }

    public static class Data {
        public int interval = 100;
        public int mode = 0;
        public List<Item> items = new ArrayList<>();
    }

    public final Data data = new Data();

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.basic_settings_view;
    }
}
