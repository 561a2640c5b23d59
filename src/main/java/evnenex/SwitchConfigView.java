/*
 * A settings button with a fixed label that carries a SwitchConfigModel holding the index to
 * switch to. toMap and fromMap save and restore that model together with the button's own fields
 * in one flat map.
 */
package evnenex;

import settingsui.LabeledButton;
import settingsui.SettingsPanel;

import android.content.Context;
import android.graphics.Color;

import com.pelnotro.jyandroid.base.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import switchconfig.SwitchConfigModel;

public class SwitchConfigView extends LabeledButton implements SettingsPanel {

  public SwitchConfigModel switchConfig;

  public SwitchConfigView(Context context) {
    super(context);
    switchConfig = new SwitchConfigModel();
    setTextLabelText("切换配置");
    textLabel.setTextColor(Color.WHITE);
    setSelectedBackgroundColor(0x3A000000);
    setUnselectedBackgroundColor(0x3A000000);
  }

  public int getSwitchToIndex() {
    return switchConfig.switchToIndex;
  }

  public void setSwitchToIndex(int index) {
    this.switchConfig.switchToIndex = index;
  }

  @Override
  public Map<String, Object> toMap() {
    // The model's entries are added first, then the button's own, both into one fresh map.
    HashMap<String, Object> map = new HashMap<>();
    AppUtil.putAll(map, switchConfig.toMap());
    AppUtil.putAll(map, super.toMap());
    return map;
  }

  @Override
  public void fromMap(Map<String, Object> map) {
    // The parent and the model both read the same map, the parent first.
    super.fromMap(map);
    switchConfig.loadFromMap(map);
  }
}
