package switchconfig;

import java.util.HashMap;
import java.util.Map;

/** The switch-config component's setting: the index of the configuration to switch to. */
public class SwitchConfigModel {

  public int switchToIndex;

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("switchToIndex", switchToIndex);
    return map;
  }

  public void loadFromMap(Map<String, Object> map) {
    Object index = map.get("switchToIndex");
    if (index instanceof Number) {
      switchToIndex = ((Number) index).intValue();
    }
  }
}
