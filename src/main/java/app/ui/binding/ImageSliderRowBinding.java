/*
 * Binds the image slider row layout, whose root is a LinearLayout, to typed references for an icon
 * image, a slider and two text views. inflate creates the tree and passes its root to bind. bind
 * finds each child by ID and throws a NullPointerException that names the first one missing, then
 * casts the root to LinearLayout and stores everything.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

/**
 * 用于绑定布局 LayoutIds.component_image_slider_row 的 ViewBinding。
 */
public final class ImageSliderRowBinding implements ViewBinding {
    /**
     * Root row returned by getRoot and getRootLayout; the other fields are views found under it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * A FilledSliderWithButtons looked up by the slider ID; this binding only holds the reference.
     */
    @NonNull
    public final FilledSliderWithButtons sliderView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public ImageSliderRowBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView iconImage,
        @NonNull FilledSliderWithButtons sliderView,
        @NonNull TextView titleText,
        @NonNull TextView valueText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.sliderView = sliderView;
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
     * Passes no parent, so the row is returned unattached and without layout params from a
     * container.
     */
    @NonNull
    public static ImageSliderRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ImageSliderRowBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always inflates detached; parent only decides the type of layout params built for the
        // root.
        final View root = layoutInflater.inflate(LayoutIds.component_image_slider_row, parent, false);
        // A null parent combined with attachToParent true throws when addView is called.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks icon_image, slider, title_text and value_text in that order; the first absent ID ends
     * the bind, and an ID on a view of the wrong class throws ClassCastException at the
     * assignment.
     */
    @NonNull
    public static ImageSliderRowBinding bind(@NonNull View root) {
        final ImageView iconImage = ViewBindings.findChildViewById(root, ViewIds.icon_image);
        if (iconImage == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.icon_image)
            );
        }
        final FilledSliderWithButtons sliderView = ViewBindings.findChildViewById(root, ViewIds.slider);
        if (sliderView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.slider)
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

        // The root is cast after the lookups, so a non-LinearLayout root fails only once every
        // child has been found.
        return new ImageSliderRowBinding(
            (LinearLayout) root,
            iconImage,
            sliderView,
            titleText,
            valueText
        );
    }
}
