/*
 * Inflates or wraps the virtual_mouse_view layout and keeps its VirtualMouseView root and the
 * ImageView with id image. Both inflate overloads end in bind, which either builds the binding or
 * throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnotro.jyandroid.ForegroundService.UI.VirtualMouseView;
import com.pelnotro.jyandroid.R;

public final class VirtualMouseViewBinding implements ViewBinding {
  @NonNull
  public final VirtualMouseView rootView;

  @NonNull
  public final ImageView image;

  public VirtualMouseViewBinding(@NonNull VirtualMouseView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public VirtualMouseView getRootView() {
    return rootView;
  }

  @NonNull
  public static VirtualMouseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VirtualMouseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.virtual_mouse_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirtualMouseViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a VirtualMouseView, or the cast throws ClassCastException.
      return new VirtualMouseViewBinding((VirtualMouseView) rootView, image);
    }
    // Reached only when the image lookup returned null, so id is R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
