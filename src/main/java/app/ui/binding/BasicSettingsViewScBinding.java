/*
 * Inflates the basic_settings_view_sc layout, or wraps one already inflated, and exposes its
 * BasicSettingsViewSC root plus nine typed children: two switch rows, three slider rows and four
 * plain divider views. inflate always produces a detached view, attaches it itself when asked, and
 * then delegates to bind. bind resolves every child by id in a fixed order. The finished binding
 * cannot be changed, since each field is final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnotro.jyandroid.ForegroundService.UI.BasicSettingsViewSC;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.Components.TextWithSliderView;
import com.pelnotro.jyandroid.base.Components.TextWithSwitchView;

public final class BasicSettingsViewScBinding implements ViewBinding {
  @NonNull
  public final BasicSettingsViewSC rootView;

  @NonNull
  public final TextWithSwitchView firstSwitch;

  @NonNull
  public final TextWithSliderView firstSlider;

  @NonNull
  public final TextWithSliderView secondSlider;

  @NonNull
  public final TextWithSliderView thirdSlider;

  @NonNull
  public final TextWithSwitchView secondSwitch;

  /**
   * Dividers are held as plain View, so bind only checks that each id exists, not which widget
   * class backs it.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  /**
   * Takes views that are already resolved and does no lookup or checks of its own; bind is the
   * path that ensures none of them is null.
   */
  public BasicSettingsViewScBinding(@NonNull BasicSettingsViewSC rootView,
      @NonNull TextWithSwitchView firstSwitch, @NonNull TextWithSliderView firstSlider,
      @NonNull TextWithSliderView secondSlider, @NonNull TextWithSliderView thirdSlider,
      @NonNull TextWithSwitchView secondSwitch, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull View fourthDivider) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.firstSlider = firstSlider;
    this.secondSlider = secondSlider;
    this.thirdSlider = thirdSlider;
    this.secondSwitch = secondSwitch;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BasicSettingsViewSC getRootView() {
    return rootView;
  }

  @NonNull
  public static BasicSettingsViewScBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicSettingsViewScBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. A non-null parent still provides
    // the layout params for the root.
    View root = inflater.inflate(R.layout.basic_settings_view_sc, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSettingsViewScBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in field order, starting with firstSwitch. If both firstSlider and
      // secondDivider are absent, only firstSlider is reported, because the block is left at the
      // first null.
      id = R.id.firstSwitch;
      TextWithSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.firstSlider;
      TextWithSliderView firstSlider = ViewBindings.findChildViewById(rootView, id);
      if (firstSlider == null) {
        break missingId;
      }

      id = R.id.secondSlider;
      TextWithSliderView secondSlider = ViewBindings.findChildViewById(rootView, id);
      if (secondSlider == null) {
        break missingId;
      }

      id = R.id.thirdSlider;
      TextWithSliderView thirdSlider = ViewBindings.findChildViewById(rootView, id);
      if (thirdSlider == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      TextWithSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.fourthDivider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      // The root is cast to BasicSettingsViewSC, so the layout's top element must be that class or
      // this throws ClassCastException.
      return new BasicSettingsViewScBinding((BasicSettingsViewSC) rootView, firstSwitch,
          firstSlider, secondSlider, thirdSlider, secondSwitch, firstDivider, secondDivider,
          thirdDivider, fourthDivider);
    }
    // id holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
