package componentinfo;

import android.graphics.Rect;

import java.util.Map;

/**
 * The common head of a saved component map: its type name and its frame on the screen (keys
 * "type", "x", "y", "width", "height", as EditorComponent.toSaveData writes them).
 */
public class ComponentHeader {

    public String typeName;
    public Rect bounds;

    public void loadFrom(Map<String, Object> map) {
        typeName = (String) map.get("type");
        int x = ((Number) map.get("x")).intValue();
        int y = ((Number) map.get("y")).intValue();
        bounds = new Rect(x, y, x + ((Number) map.get("width")).intValue(), y + ((Number) map.get("height")).intValue());
    }
}
