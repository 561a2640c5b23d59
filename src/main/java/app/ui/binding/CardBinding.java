/*
 * Wraps an inflated card layout and gives typed references to its title, subtitle, four icons and
 * footer, with the root typed as a ConstraintLayout. Both inflate overloads inflate the card
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order and
 * throws if any is missing, so a binding it returns has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.jyandroid.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every field is final and is assigned once in the constructor.
 */
public final class CardBinding implements ViewBinding {

    /**
     * bind fills this by casting the root it is given, so a layout whose top element is not a
     * ConstraintLayout fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** The root under the name CustomizePointerStyleActivity reads. */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * icon1 to icon4 are found by four separate lookups in numeric order, each made only after the
     * previous one succeeded.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Stores the arguments without checks; bind is the path that guarantees none of them is null.
     */
    public CardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull ImageView icon3,
            @NonNull ImageView icon4,
            @NonNull TextView subtitleText,
            @NonNull ConstraintLayout footerLayout) {
        this.rootLayout = rootLayout;
        // Both root fields refer to the same object, so a change made through either is visible
        // through the other.
        this.rootView = rootLayout;
        this.titleText = titleText;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static CardBinding bind(@NonNull View root) {
        // Holds the id of the lookup in progress, so on failure it still names the first view that
        // was not found.
        int id;
        id = ResourceIds.ViewIds.cardTitleText;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
            id = ResourceIds.ViewIds.cardIcon1;
            ImageView icon1 = ViewBindings.findChildViewById(root, id);
            if (icon1 != null) {
                id = ResourceIds.ViewIds.cardIcon2;
                ImageView icon2 = ViewBindings.findChildViewById(root, id);
                if (icon2 != null) {
                    id = ResourceIds.ViewIds.cardIcon3;
                    ImageView icon3 = ViewBindings.findChildViewById(root, id);
                    if (icon3 != null) {
                        id = ResourceIds.ViewIds.cardIcon4;
                        ImageView icon4 = ViewBindings.findChildViewById(root, id);
                        if (icon4 != null) {
                            id = ResourceIds.ViewIds.cardSubtitleText;
                            TextView subtitleText = ViewBindings.findChildViewById(root, id);
                            if (subtitleText != null) {
                                id = ResourceIds.ViewIds.cardFooterLayout;
                                ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, id);
                                if (footerLayout != null) {
                                    return new CardBinding(
                                            (ConstraintLayout) root, titleText, icon1, icon2, icon3, icon4, subtitleText, footerLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through the nested ifs to here; for example, if cardIcon3 is
        // absent, id is cardIcon3 and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so that the layout root, not the parent, is
        // returned; a given parent only supplies layout params.
        View root = inflater.inflate(ResourceIds.LayoutIds.card, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
