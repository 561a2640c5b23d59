package settingsui;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import input.KeyInputEvent;

import java.util.Map;

import widget.SelectableButton;

/**
 * The labelled button that settings components are drawn as: a SelectableButton under the names
 * that their code uses (textLabel is its label, toMap/fromMap its saved map, onKeyInput the key
 * input it gets while selected, setBackgroundColor its unselected colour). In a ConstraintLayout,
 * such as an overlay's panel, its frame is kept by constraints to the panel's top left corner.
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

  /** Space between the frame and the label, left and right, top and bottom. */
  public void setLabelInsets(int horizontal, int vertical) {
    textLabel.setPadding(horizontal, vertical, horizontal, vertical);
  }

  @Override
  public void setBackgroundColor(int color) {
    setUnselectedBackgroundColor(color);
  }

  @Override
  public void setFrame(Rect rect) {
    super.setFrame(rect);
    if (getParent() instanceof ConstraintLayout) {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(rect.width(), rect.height());
      params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
      params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
      params.leftMargin = rect.left;
      params.topMargin = rect.top;
      setLayoutParams(params);
    }
  }

  @Override
  public void onKeyEvent(KeyInputEvent event) {
    onKeyInput(event);
  }

  public void onKeyInput(KeyInputEvent event) {
    super.onKeyEvent(event);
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
