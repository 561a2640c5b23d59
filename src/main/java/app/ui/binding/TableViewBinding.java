/*
 * Wraps the table_view layout, whose root is itself a TableView, so the binding holds only that
 * root and bind needs no child lookup. Both inflate overloads end in bind, which casts the root
 * after a null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jysdk.tableview.TableView;

public final class TableViewBinding implements ViewBinding {
  @NonNull
  public final TableView rootView;

  public TableViewBinding(@NonNull TableView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public TableView getRootView() {
    return rootView;
  }

  @NonNull
  public static TableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.table_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard. A null root yields
    // a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TableView throws ClassCastException.
    return new TableViewBinding((TableView) rootView);
  }
}
