/*
 * Gives typed access to a slider row: a LinearLayout root holding title, value and unit texts plus
 * a FilledSliderWithButtons. Inflation goes through bind, which looks up the four children by id
 * in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;
import com.pelnotro.jyandroid.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SliderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final FilledSliderWithButtons slider;

    /**
     * Stores the views without checks; bind is the path that guarantees none of them is null.
     */
    public SliderBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull TextView unitText,
            @NonNull FilledSliderWithButtons slider) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.slider = slider;
    }

    @NonNull
    public static SliderBinding bind(@NonNull View root) {
        // Updated before each lookup so the failure message names exactly the id whose lookup came
        // back null.
        int id;
        id = ResourceIds.ViewIds.sliderTitleText;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
            id = ResourceIds.ViewIds.sliderValueText;
            TextView valueText = ViewBindings.findChildViewById(root, id);
            if (valueText != null) {
                id = ResourceIds.ViewIds.sliderUnitText;
                TextView unitText = ViewBindings.findChildViewById(root, id);
                if (unitText != null) {
                    id = ResourceIds.ViewIds.slider;
                    // The view under this id must be a FilledSliderWithButtons, or the assignment
                    // throws ClassCastException before the null check.
                    FilledSliderWithButtons slider = ViewBindings.findChildViewById(root, id);
                    if (slider != null) {
                        // The root is cast, not looked up, so it must be a LinearLayout or this
                        // throws ClassCastException.
                        return new SliderBinding(
                                (LinearLayout) root, titleText, valueText, unitText, slider);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }

    @NonNull
    public static SliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SliderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the row root itself is returned; attaching happens afterwards
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIds.LayoutIds.sliderRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        // The same object as getRootLayout, typed as View for the ViewBinding contract.
        return rootLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
