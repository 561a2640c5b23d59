/*
 * Inflates or wraps the macro_operation_view_switch_scope layout and keeps typed references to its
 * MacroOperationViewSwitchScope root. It also holds eight children: an inner LinearLayout, five
 * TextViews, one SegmentedButton and one SegmentedButtonGroup. inflate yields a detached view,
 * attaches it only on request and passes it to bind. bind resolves each child by id in a fixed
 * order and then either builds the binding, whose fields are all final, or throws naming the first
 * id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationViews.MacroOperationViewSwitchScope;
import com.pelnotro.jyandroid.R;

public final class MacroOperationViewSwitchScopeBinding implements ViewBinding {
  @NonNull
  public final MacroOperationViewSwitchScope rootView;

  /**
   * Looked up as a child with id layout, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * The button and the group are each resolved by their own id; bind does not check that the
   * button sits inside the group.
   */
  @NonNull
  public final SegmentedButton segmentedButton;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final SegmentedButtonGroup segmentedButtonGroup;

  public MacroOperationViewSwitchScopeBinding(@NonNull MacroOperationViewSwitchScope rootView,
      @NonNull LinearLayout layout, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull SegmentedButton segmentedButton,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
      @NonNull SegmentedButtonGroup segmentedButtonGroup) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.segmentedButton = segmentedButton;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.segmentedButtonGroup = segmentedButtonGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public MacroOperationViewSwitchScope getRootView() {
    return rootView;
  }

  @NonNull
  public static MacroOperationViewSwitchScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MacroOperationViewSwitchScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below.
    View root = inflater.inflate(R.layout.macro_operation_view_switch_scope, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MacroOperationViewSwitchScopeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Order only affects the error message. With both fourthLabel and segmentedButtonGroup
      // absent, the message names fourthLabel, because lookup stops at the first null.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.segmentedButton;
      // findChildViewById is generic, so the result takes its type from this assignment. A view
      // with this id but of another class fails with ClassCastException rather than returning
      // null.
      SegmentedButton segmentedButton = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButton == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.segmentedButtonGroup;
      SegmentedButtonGroup segmentedButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonGroup == null) {
        break missingId;
      }

      // The root must be a MacroOperationViewSwitchScope; any other root class throws
      // ClassCastException.
      return new MacroOperationViewSwitchScopeBinding((MacroOperationViewSwitchScope) rootView,
          layout, firstLabel, secondLabel, thirdLabel, segmentedButton, fourthLabel, fifthLabel,
          segmentedButtonGroup);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
