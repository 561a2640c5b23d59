/*
 * Stand-in for androidx.viewbinding.ViewBinding (the registry here does not serve the view-binding
 * library): the one member the app's generated-style bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
