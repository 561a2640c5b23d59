/*
 * Turns the keymap_component_settings layout into one object holding typed, final references to
 * its root and 36 required child views. inflate builds the hierarchy without letting the inflater
 * attach it, adds it to a parent when asked, and passes it to bind. bind looks the children up by
 * id one at a time in a fixed order, stopping at the first that is absent and throwing
 * NullPointerException with that id's resource name. Only after every lookup succeeds does it cast
 * the root to MainViewComponentSettingsView and call the constructor, whose parameters follow the
 * same order. The binding does no work after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.componentsettingsview.MainViewComponentSettingsView;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

public final class KeymapComponentSettingsBinding implements ViewBinding {
  /**
   * Typed as the custom settings view rather than a plain layout; bind casts to it only after all
   * 36 children are found.
   */
  @NonNull
  public final MainViewComponentSettingsView rootView;

  /**
   * The five buttons are the 6th through 10th lookups in bind, taken one after another from
   * settings_button_first to settings_button_fifth.
   */
  @NonNull
  public final Button buttonFifth;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonFourth;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  /**
   * The two images are the 20th and 21st lookups, between sliderSixth and sliderSeventh.
   */
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * The four linear layouts are lookups 2, 5, 14 and 16, interleaved with sliders and switches
   * rather than taken together.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutFourth;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  /**
   * The twelve slider fields are declared here in alphabetical order, while bind and the
   * constructor take them first through twelfth at lookup positions 1, 3, 4, 15, 18, 19, 22, 23
   * and 33 to 36.
   */
  @NonNull
  public final FilledSliderWithButtons sliderEighth;

  @NonNull
  public final FilledSliderWithButtons sliderEleventh;

  @NonNull
  public final FilledSliderWithButtons sliderFifth;

  @NonNull
  public final FilledSliderWithButtons sliderFirst;

  @NonNull
  public final FilledSliderWithButtons sliderFourth;

  @NonNull
  public final FilledSliderWithButtons sliderNinth;

  @NonNull
  public final FilledSliderWithButtons sliderSecond;

  @NonNull
  public final FilledSliderWithButtons sliderSeventh;

  @NonNull
  public final FilledSliderWithButtons sliderSixth;

  @NonNull
  public final FilledSliderWithButtons sliderTenth;

  @NonNull
  public final FilledSliderWithButtons sliderThird;

  @NonNull
  public final FilledSliderWithButtons sliderTwelfth;

  /**
   * Found from rootView like every other view, not searched inside either segmented group; it is
   * the 27th lookup.
   */
  @NonNull
  public final SegmentedButton segmentedButton;

  /**
   * The two groups are the 24th and 28th lookups, with the two first texts and the segmented
   * button between them.
   */
  @NonNull
  public final SegmentedButtonGroup segmentedGroupFirst;

  @NonNull
  public final SegmentedButtonGroup segmentedGroupSecond;

  /**
   * The first three switches are lookups 11 to 13, while the fourth comes later at 17, right after
   * layoutFourth.
   */
  @NonNull
  public final Switch switchFirst;

  @NonNull
  public final Switch switchFourth;

  @NonNull
  public final Switch switchSecond;

  @NonNull
  public final Switch switchThird;

  /**
   * The six text views are lookups 25, 26 and 29 through 32.
   */
  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textThird;

  /**
   * Thirty-seven positional parameters in bind's lookup order; long runs share a type (five
   * Buttons, many sliders and TextViews), so reordering arguments compiles and binds views to the
   * wrong fields without any error.
   */
  public KeymapComponentSettingsBinding(@NonNull MainViewComponentSettingsView rootView,
      @NonNull FilledSliderWithButtons sliderFirst, @NonNull LinearLayout layoutFirst,
      @NonNull FilledSliderWithButtons sliderSecond, @NonNull FilledSliderWithButtons sliderThird,
      @NonNull LinearLayout layoutSecond, @NonNull Button buttonFirst,
      @NonNull Button buttonSecond, @NonNull Button buttonThird, @NonNull Button buttonFourth,
      @NonNull Button buttonFifth, @NonNull Switch switchFirst, @NonNull Switch switchSecond,
      @NonNull Switch switchThird, @NonNull LinearLayout layoutThird,
      @NonNull FilledSliderWithButtons sliderFourth, @NonNull LinearLayout layoutFourth,
      @NonNull Switch switchFourth, @NonNull FilledSliderWithButtons sliderFifth,
      @NonNull FilledSliderWithButtons sliderSixth, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull FilledSliderWithButtons sliderSeventh,
      @NonNull FilledSliderWithButtons sliderEighth,
      @NonNull SegmentedButtonGroup segmentedGroupFirst, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull SegmentedButton segmentedButton,
      @NonNull SegmentedButtonGroup segmentedGroupSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth, @NonNull TextView textFifth, @NonNull TextView textSixth,
      @NonNull FilledSliderWithButtons sliderNinth, @NonNull FilledSliderWithButtons sliderTenth,
      @NonNull FilledSliderWithButtons sliderEleventh,
      @NonNull FilledSliderWithButtons sliderTwelfth) {
    // Assignments follow parameter order; every field is final, so a binding never changes after
    // construction.
    this.rootView = rootView;
    this.sliderFirst = sliderFirst;
    this.layoutFirst = layoutFirst;
    this.sliderSecond = sliderSecond;
    this.sliderThird = sliderThird;
    this.layoutSecond = layoutSecond;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.layoutThird = layoutThird;
    this.sliderFourth = sliderFourth;
    this.layoutFourth = layoutFourth;
    this.switchFourth = switchFourth;
    this.sliderFifth = sliderFifth;
    this.sliderSixth = sliderSixth;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.sliderSeventh = sliderSeventh;
    this.sliderEighth = sliderEighth;
    this.segmentedGroupFirst = segmentedGroupFirst;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.segmentedButton = segmentedButton;
    this.segmentedGroupSecond = segmentedGroupSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.sliderNinth = sliderNinth;
    this.sliderTenth = sliderTenth;
    this.sliderEleventh = sliderEleventh;
    this.sliderTwelfth = sliderTwelfth;
  }

  @Override
  @NonNull
  public MainViewComponentSettingsView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeymapComponentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller is left to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeymapComponentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: the inflated root is always the layout's
    // own root, and it is added to parent explicitly below, which requires parent to be non-null
    // in that case.
    View root = inflater.inflate(R.layout.keymap_component_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing, so it can wrap an existing hierarchy as long as all 36 ids are present under
   * rootView and rootView is a MainViewComponentSettingsView.
   */
  @NonNull
  public static KeymapComponentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup so a break leaves the failing id in place; the block
    // returns on success, so the code after it runs only when a view is missing.
    missingId: {
      // Worked case: if only settings_layout_second is absent, lookups 1 to 4 succeed, the 5th
      // returns null, and the message names settings_layout_second; later ids are never checked.
      id = R.id.settings_slider_first;
      FilledSliderWithButtons sliderFirst = ViewBindings.findChildViewById(rootView, id);
      if (sliderFirst == null) {
        break missingId;
      }

      id = R.id.settings_layout_first;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.settings_slider_second;
      FilledSliderWithButtons sliderSecond = ViewBindings.findChildViewById(rootView, id);
      if (sliderSecond == null) {
        break missingId;
      }

      id = R.id.settings_slider_third;
      FilledSliderWithButtons sliderThird = ViewBindings.findChildViewById(rootView, id);
      if (sliderThird == null) {
        break missingId;
      }

      id = R.id.settings_layout_second;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.settings_button_first;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.settings_button_second;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.settings_button_third;
      Button buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.settings_button_fourth;
      Button buttonFourth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.settings_button_fifth;
      Button buttonFifth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      id = R.id.settings_switch_first;
      Switch switchFirst = ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.settings_switch_second;
      Switch switchSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.settings_switch_third;
      Switch switchThird = ViewBindings.findChildViewById(rootView, id);
      if (switchThird == null) {
        break missingId;
      }

      id = R.id.settings_layout_third;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.settings_slider_fourth;
      FilledSliderWithButtons sliderFourth = ViewBindings.findChildViewById(rootView, id);
      if (sliderFourth == null) {
        break missingId;
      }

      id = R.id.settings_layout_fourth;
      LinearLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.settings_switch_fourth;
      Switch switchFourth = ViewBindings.findChildViewById(rootView, id);
      if (switchFourth == null) {
        break missingId;
      }

      id = R.id.settings_slider_fifth;
      FilledSliderWithButtons sliderFifth = ViewBindings.findChildViewById(rootView, id);
      if (sliderFifth == null) {
        break missingId;
      }

      id = R.id.settings_slider_sixth;
      FilledSliderWithButtons sliderSixth = ViewBindings.findChildViewById(rootView, id);
      if (sliderSixth == null) {
        break missingId;
      }

      id = R.id.settings_image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.settings_image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.settings_slider_seventh;
      FilledSliderWithButtons sliderSeventh = ViewBindings.findChildViewById(rootView, id);
      if (sliderSeventh == null) {
        break missingId;
      }

      id = R.id.settings_slider_eighth;
      FilledSliderWithButtons sliderEighth = ViewBindings.findChildViewById(rootView, id);
      if (sliderEighth == null) {
        break missingId;
      }

      id = R.id.settings_segmented_group_first;
      SegmentedButtonGroup segmentedGroupFirst = ViewBindings.findChildViewById(rootView, id);
      if (segmentedGroupFirst == null) {
        break missingId;
      }

      id = R.id.settings_text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.settings_text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // The lone SegmentedButton is checked between the two groups, so if it is missing the error
      // names it before segmentedGroupSecond is tried.
      id = R.id.settings_segmented_button;
      SegmentedButton segmentedButton = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButton == null) {
        break missingId;
      }

      id = R.id.settings_segmented_group_second;
      SegmentedButtonGroup segmentedGroupSecond = ViewBindings.findChildViewById(rootView, id);
      if (segmentedGroupSecond == null) {
        break missingId;
      }

      id = R.id.settings_text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.settings_text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.settings_text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.settings_text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // The last four lookups are the ninth to twelfth sliders; reaching them means all 32 earlier
      // views were found.
      id = R.id.settings_slider_ninth;
      FilledSliderWithButtons sliderNinth = ViewBindings.findChildViewById(rootView, id);
      if (sliderNinth == null) {
        break missingId;
      }

      id = R.id.settings_slider_tenth;
      FilledSliderWithButtons sliderTenth = ViewBindings.findChildViewById(rootView, id);
      if (sliderTenth == null) {
        break missingId;
      }

      id = R.id.settings_slider_eleventh;
      FilledSliderWithButtons sliderEleventh = ViewBindings.findChildViewById(rootView, id);
      if (sliderEleventh == null) {
        break missingId;
      }

      id = R.id.settings_slider_twelfth;
      FilledSliderWithButtons sliderTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (sliderTwelfth == null) {
        break missingId;
      }

      // The cast to the custom root type runs only now, so a root of another type fails with
      // ClassCastException only when every id resolves, and with NullPointerException otherwise.
      return new KeymapComponentSettingsBinding((MainViewComponentSettingsView) rootView,
          sliderFirst, layoutFirst, sliderSecond, sliderThird, layoutSecond, buttonFirst,
          buttonSecond, buttonThird, buttonFourth, buttonFifth, switchFirst, switchSecond,
          switchThird, layoutThird, sliderFourth, layoutFourth, switchFourth, sliderFifth,
          sliderSixth, imageFirst, imageSecond, sliderSeventh, sliderEighth, segmentedGroupFirst,
          textFirst, textSecond, segmentedButton, segmentedGroupSecond, textThird, textFourth,
          textFifth, textSixth, sliderNinth, sliderTenth, sliderEleventh, sliderTwelfth);
    }
    // getResourceName gives the package:type/name form of the id left by the break, which the
    // message appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
