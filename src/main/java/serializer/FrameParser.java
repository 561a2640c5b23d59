package serializer;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

import component.RegionView;

/** A component's frame in a saved map: keys x, y, width and height. A bad entry throws. */
public class FrameParser {

    public Rect frame = new Rect();

    public void parse(Map<?, ?> map) {
        int x = ((Number) map.get("x")).intValue();
        int y = ((Number) map.get("y")).intValue();
        frame = new Rect(x, y, x + ((Number) map.get("width")).intValue(), y + ((Number) map.get("height")).intValue());
    }

    /** The name the old session format's readers use for parse. */
    public void load(Map<?, ?> map) {
        parse(map);
    }

    public void readFrom(RegionView component) {
        frame = component.getFrame();
    }

    public Rect getFrame() {
        return new Rect(frame);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("x", frame.left);
        map.put("y", frame.top);
        map.put("width", frame.width());
        map.put("height", frame.height());
        return map;
    }
}
