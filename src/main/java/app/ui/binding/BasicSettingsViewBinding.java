/*
 * Inflates or wraps the basic_settings_view layout and keeps typed references to its
 * BasicSettingsView root and its TableView child. Both inflate overloads end in bind. bind looks
 * the child up by id and builds the binding, so a layout that drops or renames the table id fails
 * at bind time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnotro.jyandroid.ForegroundService.UI.BasicSettingsView;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jysdk.tableview.TableView;

public final class BasicSettingsViewBinding implements ViewBinding {
  @NonNull
  public final BasicSettingsView rootView;

  @NonNull
  public final TableView table;

  public BasicSettingsViewBinding(@NonNull BasicSettingsView rootView, @NonNull TableView table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public BasicSettingsView getRootView() {
    return rootView;
  }

  @NonNull
  public static BasicSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, even when a parent is given. The parent only
    // supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.basic_settings_view, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent, because addView is invoked on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSettingsViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.table;
      TableView table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a BasicSettingsView; any other root type
      // throws ClassCastException here.
      return new BasicSettingsViewBinding((BasicSettingsView) rootView, table);
    }
    // Reached only via break, so id still holds the id whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
