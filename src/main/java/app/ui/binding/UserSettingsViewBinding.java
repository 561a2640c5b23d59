/*
 * Inflates or wraps the user_settings_view layout and keeps its UserSettingsView root and the
 * NavigationView child. The inflate overloads produce a detached view, attach it when asked and
 * pass it to bind. bind resolves the navigation view by id or throws naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnotro.jyandroid.ForegroundService.UI.UserSettingsModule.UserSettingsView;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jysdk.navigationview.NavigationView;

public final class UserSettingsViewBinding implements ViewBinding {
  @NonNull
  public final UserSettingsView rootView;

  @NonNull
  public final NavigationView navigationView;

  public UserSettingsViewBinding(@NonNull UserSettingsView rootView,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public UserSettingsView getRootView() {
    return rootView;
  }

  @NonNull
  public static UserSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params until the explicit attach below.
    View root = inflater.inflate(R.layout.user_settings_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingsViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.navigationView;
      // The search runs below the root; a null result means the layout has no view with id
      // navigationView there.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The root must be a UserSettingsView, or this cast throws ClassCastException.
      return new UserSettingsViewBinding((UserSettingsView) rootView, navigationView);
    }
    // Only reached after the single lookup failed, so the message names navigationView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
