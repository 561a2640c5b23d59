package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnotro.jyandroid.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_ota, OTAActivity's screen; the screen looks its views up by id. */
public final class ActivityOtaBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public ActivityOtaBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityOtaBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ota, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityOtaBinding((FrameLayout) root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
