/*
 * Inflates or wraps the trigger_recoil_control_macro_editor_view layout and keeps its
 * TriggerRecoilControlMacroEditorView root with four children: a LinearLayout, two TextViews and a
 * SegmentedButtonGroup. inflate creates the view detached, attaches it on request and delegates to
 * bind. bind looks up each child by id in order and throws with the name of the first missing id.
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
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.TriggerRecoilControlMacroEditorView;

public final class TriggerRecoilControlMacroEditorViewBinding implements ViewBinding {
  @NonNull
  public final TriggerRecoilControlMacroEditorView rootView;

  @NonNull
  public final LinearLayout layout;

  /**
   * Filled from the view with id thirdLabel, not firstLabel; secondLabel likewise comes from
   * fourthLabel.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final SegmentedButtonGroup buttonGroup;

  public TriggerRecoilControlMacroEditorViewBinding(
      @NonNull TriggerRecoilControlMacroEditorView rootView, @NonNull LinearLayout layout,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull SegmentedButtonGroup buttonGroup) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.buttonGroup = buttonGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public TriggerRecoilControlMacroEditorView getRootView() {
    return rootView;
  }

  @NonNull
  public static TriggerRecoilControlMacroEditorViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TriggerRecoilControlMacroEditorViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.trigger_recoil_control_macro_editor_view, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TriggerRecoilControlMacroEditorViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // This is a child lookup, so layout is a separate view from the root.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The field name and the id differ here. Renaming thirdLabel in the layout breaks this
      // lookup, while an id called firstLabel plays no part.
      id = R.id.thirdLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.segmentedButtonGroup;
      SegmentedButtonGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      // The root must be a TriggerRecoilControlMacroEditorView, or the cast throws
      // ClassCastException.
      return new TriggerRecoilControlMacroEditorViewBinding((TriggerRecoilControlMacroEditorView) rootView, layout,
          firstLabel, secondLabel, buttonGroup);
    }
    // id holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
