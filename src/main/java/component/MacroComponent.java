package component;

import java.util.Map;

import serializer.FrameParser;

/** A macro of the old session format: its frame, and the title kept in its "data" map. */
public class MacroComponent extends FrameParser {

    public String title;

    @Override
    public void load(Map<?, ?> map) {
        parse(map);
        Object data = map.get("data");
        title = data instanceof Map ? (String) ((Map<?, ?>) data).get("title") : null;
    }
}
