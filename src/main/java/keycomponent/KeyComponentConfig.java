package keycomponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "data" of a saved multi-entry key component (keymapcomponents.DeviceInfo): its interval and
 * mode, and its entries, each a value with the saved map of the component it stands for.
 */
public class KeyComponentConfig {

    public int interval;
    public int mode;
    public List<KeyComponentItem> items = new ArrayList<>();

    public static class KeyComponentItem {
        public int value;
        public Map<String, Object> componentData;
    }

    @SuppressWarnings("unchecked")
    public void fromMap(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            return;
        }
        interval = ((Number) data.get("interval")).intValue();
        mode = ((Number) data.get("mode")).intValue();
        for (Map<String, Object> saved : (List<Map<String, Object>>) data.get("items")) {
            KeyComponentItem item = new KeyComponentItem();
            item.value = ((Number) saved.get("value")).intValue();
            item.componentData = (Map<String, Object>) saved.get("componentData");
            items.add(item);
        }
    }
}
