package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelnotro.jyandroid.R;

/** The sign-in screen's layout; LoginActivity looks its views up itself. */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final ViewGroup rootView;

    private ActivityLoginBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityLoginBinding(root);
    }
}
