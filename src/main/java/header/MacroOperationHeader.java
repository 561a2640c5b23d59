package header;

import java.util.Map;

/** The common head of a saved macro operation: its kind, "com.pelnotro.macro.operation:<name>". */
public class MacroOperationHeader {

    public String type;

    public void fromMap(Map<String, Object> map) {
        type = (String) map.get("type");
    }
}
