package settingsui;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;

import widget.SelectableButton;

/**
 * The labelled button that settings components are drawn as: a SelectableButton under the names
 * that their code uses (textLabel is its label, toMap/fromMap its saved map).
 */
public class LabeledButton extends SelectableButton implements SettingsPanel {

  public final TextView textLabel;

  public LabeledButton(Context context) {
    super(context);
    textLabel = label;
  }

  public void setTextLabelText(String text) {
    setText(text);
  }

  @Override
  public Map<String, Object> toMap() {
    return toSaveData();
  }

  @Override
  public void fromMap(Map<String, Object> map) {
    loadFrom(map);
  }
}
