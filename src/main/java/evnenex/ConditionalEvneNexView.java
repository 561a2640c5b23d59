/*
 * Defines an editor button backed by a ComponentCrosshairData model. The constructor sets the
 * label, colours and border, binds the model and tags the view with the type identifier. The
 * accessors read and write the model's weapon list, click duration and click interval directly, so
 * the view and the bound model share one state.
 */
package evnenex;

import android.content.Context;
import android.util.Size;

import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import editorcomponent.ConfigurableItem;
import widget.SelectableButton;

import java.util.List;

import utils.DimenUtils;

import componentdata.ComponentCrosshairData;

public class ConditionalEvneNexView extends SelectableButton implements ConfigurableItem {

  public ComponentCrosshairData evneNexModel;

  /**
   * Passed to setComponentIdentifier in the constructor; being static, it can be read without
   * creating a view.
   */
  public static String getTypeIdentifier() {
    return "com.pelnotro.generalrcext:conditionalcrazytap";
  }

  public ConditionalEvneNexView(Context context) {
    super(context);
    // Created before bindDataModel and never replaced, so the setters below change the same object
    // that was bound.
    evneNexModel = new ComponentCrosshairData();
    setText(AppUtil.getString(ResourceIds.StringIds.conditional_crazy_tap));

    setUnselectedBackgroundColor(AppUtil.getColor(ResourceIds.ColorKeys.button_background));
    setSelectedBackgroundColor(AppUtil.getColor(ResourceIds.ColorKeys.button_background));

    setUnselectedBorderColor(0x00ffff8f);
    // Only the selected state uses the theme border colour; the unselected border is a fixed
    // colour literal, one pixel wide.
    setSelectedBorderColor(AppUtil.getColor(ResourceIds.ColorKeys.selected_border));
    setUnselectedBorderWidth(1);

    bindDataModel(evneNexModel);
    setComponentIdentifier(getTypeIdentifier());
    setEnableUpdateTextWithHotkey(false);
    setDragResizable(true);
  }

  @Override
  public Size getDefaultSize() {
    // A 50 dp square, converted to pixels for the current screen density.
    return new Size(DimenUtils.dpToPx(50), DimenUtils.dpToPx(50));
  }

  @Override
  public int getSettingsViewLayoutResourceId() {
    return ResourceIds.LayoutIds.conditional_crazy_tap_settings;
  }

  public List<Number> getEvneNexWeapons() {
    return evneNexModel.getWeapons();
  }

  public void setEvneNexWeapons(List<Number> weapons) {
    evneNexModel.setWeapons(weapons);
  }

  public int getClickDuration() {
    return evneNexModel.clickDuration;
  }

  public void setClickDuration(int clickDuration) {
    evneNexModel.clickDuration = clickDuration;
  }

  public int getClickInterval() {
    return evneNexModel.clickInterval;
  }

  public void setClickInterval(int clickInterval) {
    evneNexModel.clickInterval = clickInterval;
  }
}
