package settingsui;

import java.util.Map;

/** A settings component that saves itself to a map and loads itself back from one. */
public interface SettingsPanel {

  Map<String, Object> toMap();

  void fromMap(Map<String, Object> map);
}
