/*
 * Inflates or wraps the linear_button_panel layout and holds its LinearLayout root, two Buttons
 * and two TextViews. inflate produces a detached view, attaches it on request and hands it to
 * bind. bind resolves the children by id in order and stops at the first one missing. The layout
 * field is not looked up as a child; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnotro.jyandroid.R;

public final class LinearButtonPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * Holds the same object as rootView, because bind fills it from the root rather than from a
   * child id.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  public LinearButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull LinearLayout layout, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.layout = layout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LinearButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.linear_button_panel, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root is reused as layout with no id lookup, so this step can never take the missing-id
      // path.
      LinearLayout layout = (LinearLayout) rootView;

      // firstLabel is bound to the view with id titleLabel, and secondLabel below to fourthLabel.
      // When editing the layout, look for these ids, not the field names.
      id = R.id.titleLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast here and again for layout above. A root that is not a LinearLayout fails
      // at the first cast with ClassCastException.
      return new LinearButtonPanelBinding((LinearLayout) rootView, firstButton, secondButton,
          layout, firstLabel, secondLabel);
    }
    // Reports whichever id was tried last, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
