/*
 * Binds the icon_table layout to typed, final references to its table, icon, three texts and five
 * buttons. inflate builds the hierarchy detached, adds it to a parent when asked, and hands it to
 * bind. bind looks up ten required children by id in a fixed order and passes them positionally to
 * the constructor. The first missing id aborts with a NullPointerException naming that id's
 * resource. The root also serves as containerLayout, so the binding exposes the same
 * ConstraintLayout through two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.Components.IconView;

public final class IconTableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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
   * Not looked up by id: bind fills it with the root itself, so for every binding built by bind
   * containerLayout and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IconView iconView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Parameter order follows bind's lookup order, not field order; neighbouring parameters share
   * types such as Button and TextView, so swapped arguments still compile and bind views to the
   * wrong fields.
   */
  public IconTableBinding(@NonNull ConstraintLayout rootView, @NonNull TableLayout tableLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull Button buttonFifth,
      @NonNull TextView textFirst, @NonNull Button buttonFirst, @NonNull Button buttonFourth,
      @NonNull IconView iconView, @NonNull Button buttonSecond, @NonNull TextView textSecond,
      @NonNull Button buttonThird, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.buttonFifth = buttonFifth;
    this.buttonFirst = buttonFirst;
    this.buttonFourth = buttonFourth;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.tableLayout = tableLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which is then added explicitly;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.icon_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in this fixed order and stop at the first null, so with both
    // icon_table_button_second and icon_table_text_third absent, the exception names only the
    // button's id.
    missingId: {
      id = R.id.icon_table_table_layout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      // The cast comes after the table lookup, so a root of the wrong type still reports a missing
      // table first and otherwise throws ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;
      id = R.id.icon_table_button_fifth;
      Button buttonFifth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      id = R.id.icon_table_text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.icon_table_button_first;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.icon_table_button_fourth;
      Button buttonFourth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.icon_table_icon_view;
      IconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.icon_table_button_second;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.icon_table_text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.icon_table_button_third;
      Button buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.icon_table_text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      return new IconTableBinding((ConstraintLayout) rootView, tableLayout, containerLayout,
          buttonFifth, textFirst, buttonFirst, buttonFourth, iconView, buttonSecond, textSecond,
          buttonThird, textThird);
    }
    // id holds the last value assigned before the break, which is the lookup that failed;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
