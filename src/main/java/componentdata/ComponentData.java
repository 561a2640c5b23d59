package componentdata;

import java.util.Map;

import widget.SelectableButton;

/** A component's saved data: its fields, read from the "data" entry of the component's saved map. */
public class ComponentData {

    public void load(Map<String, Object> args) {
        if (args.get("data") != null) {
            SelectableButton.loadModel(this, args.get("data"));
        }
    }
}
