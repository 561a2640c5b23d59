/*
 * Binds the icon row layout, whose root is a LinearLayout, to typed references for its button,
 * icon, title and value views. inflate creates the tree and hands its root to bind. bind resolves
 * each required child by ID and throws a NullPointerException naming the first one it cannot find.
 * The content layout is not looked up by ID; bind uses the root itself, so rootLayout and
 * contentLayout always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;
import com.pelnotro.jyandroid.base.Components.IconView;

/**
 * 用于绑定布局 LayoutIds.component_icon_row 的 ViewBinding。
 */
public final class IconRowBinding implements ViewBinding {
    /**
     * Whenever the binding comes from bind, this is the same object as contentLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final IconView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public IconRowBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull Button actionButton,
        @NonNull LinearLayout contentLayout,
        @NonNull IconView iconView,
        @NonNull TextView titleText,
        @NonNull TextView valueText
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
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
     * Passes no parent, so the row is neither attached nor given a container's layout params.
     */
    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static IconRowBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached; parent only shapes the root's layout params, and attaching is done in
        // the next step.
        final View root = layoutInflater.inflate(LayoutIds.component_icon_row, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks action_button, then icon_view, title_text and value_text; the first ID that is absent
     * ends the bind with its resource name in the message.
     */
    @NonNull
    public static IconRowBinding bind(@NonNull View root) {
        final Button actionButton = ViewBindings.findChildViewById(root, ViewIds.action_button);
        if (actionButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.action_button)
            );
        }
        // The root is taken as the content layout with no lookup; a root that is not a
        // LinearLayout throws ClassCastException here, before icon_view is checked.
        final LinearLayout contentLayout = (LinearLayout) root;
        final IconView iconView = ViewBindings.findChildViewById(root, ViewIds.icon_view);
        if (iconView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.icon_view)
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

        // contentLayout is passed twice, filling both the rootLayout and contentLayout parameters
        // with the root.
        return new IconRowBinding(
            contentLayout,
            actionButton,
            contentLayout,
            iconView,
            titleText,
            valueText
        );
    }
}
