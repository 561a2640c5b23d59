package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.pelnotro.jyandroid.R;

/** Binding of the wireless ADB screen; the screen looks its views up itself. */
public final class ManageAdbWirelessBinding implements ViewBinding {
    public final ViewGroup root;

    private ManageAdbWirelessBinding(ViewGroup root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ManageAdbWirelessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.manage_adb_wireless, parent, false);
        if (attachToParent) parent.addView(root);
        return new ManageAdbWirelessBinding((ViewGroup) root);
    }
}
