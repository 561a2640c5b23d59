/*
 * Binds the switch row layout, whose root is a LinearLayout, to typed references for a Switch, an
 * icon image and title and value texts. inflate builds the tree and hands its root to bind. bind
 * finds each child by ID and throws a NullPointerException naming the first absent one, then casts
 * the root and stores all five references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;

/**
 * 用于绑定布局 LayoutIds.component_switch_row 的 ViewBinding。
 */
public final class SwitchRowBinding implements ViewBinding {
    /**
     * Root row returned by getRoot and getRootLayout; the switch, icon and texts are found beneath
     * it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * An android.widget.Switch found by the toggle_switch ID; bind stores it without reading or
     * changing its checked state.
     */
    @NonNull
    public final Switch toggleSwitch;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public SwitchRowBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull Switch toggleSwitch,
        @NonNull ImageView iconImage,
        @NonNull TextView titleText,
        @NonNull TextView valueText
    ) {
        this.rootLayout = rootLayout;
        this.toggleSwitch = toggleSwitch;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Passes no parent, so the row comes back unattached and without container layout params.
     */
    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached; parent is used only to build suitable layout params for the root.
        final View root = layoutInflater.inflate(LayoutIds.component_switch_row, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks toggle_switch, icon_image, title_text and value_text in order; if the switch and the
     * title were both missing, the message would name toggle_switch only.
     */
    @NonNull
    public static SwitchRowBinding bind(@NonNull View root) {
        final Switch toggleSwitch = ViewBindings.findChildViewById(root, ViewIds.toggle_switch);
        if (toggleSwitch == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.toggle_switch)
            );
        }
        final ImageView iconImage = ViewBindings.findChildViewById(root, ViewIds.icon_image);
        if (iconImage == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.icon_image)
            );
        }
        final TextView titleText = ViewBindings.findChildViewById(root, ViewIds.title_text);
        if (titleText == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.title_text)
            );
        }
        final TextView valueText = ViewBindings.findChildViewById(root, ViewIds.value_text);
        if (valueText == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.value_text)
            );
        }

        // The root is cast to LinearLayout after every lookup succeeds; any other root class
        // throws ClassCastException here.
        return new SwitchRowBinding(
            (LinearLayout) root,
            toggleSwitch,
            iconImage,
            titleText,
            valueText
        );
    }
}
