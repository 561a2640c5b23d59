/*
 * Gives typed access to the 19 child views of the joystick_settings layout: its sliders, segmented
 * button groups, icons and labels. Callers either inflate the layout through one of the inflate
 * methods, which then call bind, or pass an already inflated root to bind directly. bind resolves
 * each child id in turn beneath the root and throws as soon as one is absent. Otherwise it builds
 * the binding with the root cast to JoystickComponentSettingsViewSC. All fields are final, so a
 * binding never switches to another tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.JoystickComponentSettingsViewSC;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

/**
 * The fields mirror the constructor parameters in the same order that bind resolves them, so
 * adding or removing a view means changing the field list, the constructor and bind together.
 */
public final class JoystickSettingsBinding implements ViewBinding {
    /**
     * The root is typed as JoystickComponentSettingsViewSC so that getRoot returns that class
     * directly.
     */
    @NonNull
    public final JoystickComponentSettingsViewSC rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final FilledSliderWithButtons deadzoneSlider;

    @NonNull
    public final ImageView gyroEnabledIcon;

    @NonNull
    public final ImageView bottomRightIcon;

    @NonNull
    public final ImageView topRightIcon;

    @NonNull
    public final FilledSliderWithButtons filterIntensitySlider;

    @NonNull
    public final TextView settingsTitle;

    @NonNull
    public final SegmentedButton bottomRightButton;

    @NonNull
    public final LinearLayout bottomRightRow;

    @NonNull
    public final SegmentedButtonGroup bottomRightGroup;

    @NonNull
    public final LinearLayout rotationRow;

    @NonNull
    public final FilledSliderWithButtons rotationSlider;

    @NonNull
    public final ImageView rotationIcon;

    @NonNull
    public final TextView topRightLabel;

    @NonNull
    public final TextView bottomRightLabel;

    @NonNull
    public final ImageView inverseYIcon;

    @NonNull
    public final SegmentedButtonGroup inverseYMode;

    @NonNull
    public final FilledSliderWithButtons filterFactorSlider;

    @NonNull
    public final FilledSliderWithButtons sensitivitySlider;

    /**
     * Copies each argument into its field unchanged and checks none of them; only bind verifies
     * that every view exists.
     */
    public JoystickSettingsBinding(@NonNull JoystickComponentSettingsViewSC rootView,
            @NonNull Button actionButton, @NonNull FilledSliderWithButtons deadzoneSlider,
            @NonNull ImageView gyroEnabledIcon, @NonNull ImageView bottomRightIcon,
            @NonNull ImageView topRightIcon, @NonNull FilledSliderWithButtons filterIntensitySlider,
            @NonNull TextView settingsTitle, @NonNull SegmentedButton bottomRightButton,
            @NonNull LinearLayout bottomRightRow, @NonNull SegmentedButtonGroup bottomRightGroup,
            @NonNull LinearLayout rotationRow, @NonNull FilledSliderWithButtons rotationSlider,
            @NonNull ImageView rotationIcon, @NonNull TextView topRightLabel,
            @NonNull TextView bottomRightLabel, @NonNull ImageView inverseYIcon,
            @NonNull SegmentedButtonGroup inverseYMode, @NonNull FilledSliderWithButtons filterFactorSlider,
            @NonNull FilledSliderWithButtons sensitivitySlider) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.deadzoneSlider = deadzoneSlider;
        this.gyroEnabledIcon = gyroEnabledIcon;
        this.bottomRightIcon = bottomRightIcon;
        this.topRightIcon = topRightIcon;
        this.filterIntensitySlider = filterIntensitySlider;
        this.settingsTitle = settingsTitle;
        this.bottomRightButton = bottomRightButton;
        this.bottomRightRow = bottomRightRow;
        this.bottomRightGroup = bottomRightGroup;
        this.rotationRow = rotationRow;
        this.rotationSlider = rotationSlider;
        this.rotationIcon = rotationIcon;
        this.topRightLabel = topRightLabel;
        this.bottomRightLabel = bottomRightLabel;
        this.inverseYIcon = inverseYIcon;
        this.inverseYMode = inverseYMode;
        this.filterFactorSlider = filterFactorSlider;
        this.sensitivitySlider = sensitivitySlider;
    }

    /**
     * Returns the root that was passed to bind, already narrowed to
     * JoystickComponentSettingsViewSC.
     */
    @Override
    @NonNull
    public JoystickComponentSettingsViewSC getRoot() {
        return rootView;
    }

    /**
     * Fails with ClassCastException if rootView is not a JoystickComponentSettingsViewSC, and with
     * NullPointerException naming the id when any child is absent.
     */
    @NonNull
    public static JoystickSettingsBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the throw after the block can put its
        // resource name in the message.
        int id;
        // Breaking out of this label skips the return. Getting through the whole block without a
        // break is the only way to return a binding.
        missingId: {
            // The order matters for reporting. If both action_button and sensitivity_slider are
            // absent, the first break leaves id at R.id.action_button, so only that one appears in
            // the message.
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.deadzone_slider;
            FilledSliderWithButtons deadzoneSlider = ViewBindings.findChildViewById(rootView, id);
            if (deadzoneSlider == null) {
                break missingId;
            }

            id = R.id.gyro_enabled_icon;
            ImageView gyroEnabledIcon = ViewBindings.findChildViewById(rootView, id);
            if (gyroEnabledIcon == null) {
                break missingId;
            }

            id = R.id.bottom_right_icon;
            ImageView bottomRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightIcon == null) {
                break missingId;
            }

            id = R.id.top_right_icon;
            ImageView topRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (topRightIcon == null) {
                break missingId;
            }

            id = R.id.filter_intensity_slider;
            FilledSliderWithButtons filterIntensitySlider = ViewBindings.findChildViewById(rootView, id);
            if (filterIntensitySlider == null) {
                break missingId;
            }

            id = R.id.settings_title;
            TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitle == null) {
                break missingId;
            }

            id = R.id.bottom_right_button;
            SegmentedButton bottomRightButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightButton == null) {
                break missingId;
            }

            id = R.id.bottom_right_row;
            LinearLayout bottomRightRow = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightRow == null) {
                break missingId;
            }

            id = R.id.bottom_right_group;
            // The result is assigned by type, so a view of another class at this id throws
            // ClassCastException instead of taking the break.
            SegmentedButtonGroup bottomRightGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightGroup == null) {
                break missingId;
            }

            id = R.id.rotation_row;
            LinearLayout rotationRow = ViewBindings.findChildViewById(rootView, id);
            if (rotationRow == null) {
                break missingId;
            }

            id = R.id.rotation_slider;
            FilledSliderWithButtons rotationSlider = ViewBindings.findChildViewById(rootView, id);
            if (rotationSlider == null) {
                break missingId;
            }

            id = R.id.rotation_icon;
            ImageView rotationIcon = ViewBindings.findChildViewById(rootView, id);
            if (rotationIcon == null) {
                break missingId;
            }

            id = R.id.top_right_label;
            TextView topRightLabel = ViewBindings.findChildViewById(rootView, id);
            if (topRightLabel == null) {
                break missingId;
            }

            id = R.id.bottom_right_label;
            TextView bottomRightLabel = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightLabel == null) {
                break missingId;
            }

            id = R.id.inverse_y_icon;
            ImageView inverseYIcon = ViewBindings.findChildViewById(rootView, id);
            if (inverseYIcon == null) {
                break missingId;
            }

            id = R.id.inverse_y_mode;
            SegmentedButtonGroup inverseYMode = ViewBindings.findChildViewById(rootView, id);
            if (inverseYMode == null) {
                break missingId;
            }

            id = R.id.filter_factor_slider;
            FilledSliderWithButtons filterFactorSlider = ViewBindings.findChildViewById(rootView, id);
            if (filterFactorSlider == null) {
                break missingId;
            }

            // If this final lookup succeeds, every child is non-null and the constructor call
            // below runs.
            id = R.id.sensitivity_slider;
            FilledSliderWithButtons sensitivitySlider = ViewBindings.findChildViewById(rootView, id);
            if (sensitivitySlider == null) {
                break missingId;
            }
            // The root cast happens only after all 19 lookups have passed.
            return new JoystickSettingsBinding((JoystickComponentSettingsViewSC) rootView, actionButton,
                    deadzoneSlider, gyroEnabledIcon, bottomRightIcon, topRightIcon, filterIntensitySlider,
                    settingsTitle, bottomRightButton, bottomRightRow, bottomRightGroup, rotationRow,
                    rotationSlider, rotationIcon, topRightLabel, bottomRightLabel, inverseYIcon, inverseYMode,
                    filterFactorSlider, sensitivitySlider);
        }
        // Reached only when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Shortcut for a detached inflation with no parent and no attach.
     */
    @NonNull
    public static JoystickSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static JoystickSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attaching, so the inflater returns the layout root rather
        // than parent, while still sizing the root with parent's layout params.
        View root = inflater.inflate(R.layout.joystick_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the layout root whether or not it was added to parent.
        return bind(root);
    }
}
