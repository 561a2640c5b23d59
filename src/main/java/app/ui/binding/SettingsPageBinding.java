/*
 * Gives typed access to every named control of a settings page whose root is a SettingsPageView.
 * Both inflate overloads inflate the settings page layout, add it to a parent when asked, and pass
 * the root to bind. bind looks up thirty-eight children by id, one after another, each only if the
 * previous one was found, then builds the binding from them and the cast root. The first missing
 * id ends the chain and is reported in a NullPointerException, so a binding bind returns has all
 * thirty-nine fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.pelnotro.jyandroid.MainApp.SettingsPageView;
import com.pelnotro.jyandroid.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable: every field is a final public reference assigned once in the constructor. Each child
 * field is filled in bind from the ResourceIds.ViewIds entry of the same name. The declared field
 * type is what findChildViewById is inferred to return, so a view of another class under that id
 * raises ClassCastException inside bind rather than producing a null.
 */
public final class SettingsPageBinding implements ViewBinding {

    /**
     * The root itself, obtained by casting bind's argument to SettingsPageView rather than by an
     * id lookup; getRoot and getSettingsPage both return it.
     */
    @NonNull
    public final SettingsPageView page;

    /**
     * Looked up first in bind, so a root missing every expected child is reported as missing this
     * id.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Second lookup; it is searched for only after headerLayout has been found.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Third lookup; as with every ConstraintLayout field, a view of another class under this id
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout generalLayout;

    /**
     * Fourth lookup, made only when headerLayout, titleText and generalLayout were all found.
     */
    @NonNull
    public final ConstraintLayout displayLayout;

    /**
     * Fifth lookup and the last one before the first Switch.
     */
    @NonNull
    public final ConstraintLayout audioLayout;

    /**
     * Sixth lookup and the first of four Switch fields; a missing switch is reported by its
     * resource name like any other view.
     */
    @NonNull
    public final Switch enableSwitch;

    /**
     * Seventh lookup, made right after enableSwitch is found.
     */
    @NonNull
    public final TextView summaryText;

    /**
     * Eighth lookup; typed as the segmentedbutton library's SegmentedButtonGroup, so the view
     * under this id must be of that class.
     */
    @NonNull
    public final SegmentedButtonGroup modeGroup;

    /**
     * Ninth lookup, following modeGroup.
     */
    @NonNull
    public final TextView modeText;

    /**
     * Tenth lookup and the second of the four Switch fields.
     */
    @NonNull
    public final Switch autoSwitch;

    /**
     * Eleventh lookup.
     */
    @NonNull
    public final ConstraintLayout networkLayout;

    /**
     * Twelfth lookup and the third Switch field.
     */
    @NonNull
    public final Switch proxySwitch;

    /**
     * Thirteenth lookup and the only ImageView field.
     */
    @NonNull
    public final ImageView logoImage;

    /**
     * Fourteenth lookup, taken right before languageSpinner.
     */
    @NonNull
    public final ConstraintLayout languageLayout;

    /**
     * Fifteenth lookup; the view must be an android.widget.Spinner.
     */
    @NonNull
    public final Spinner languageSpinner;

    /**
     * Sixteenth lookup.
     */
    @NonNull
    public final ConstraintLayout themeLayout;

    /**
     * Seventeenth lookup.
     */
    @NonNull
    public final ConstraintLayout fontLayout;

    /**
     * Eighteenth lookup and the only LinearLayout among the children, so a ConstraintLayout under
     * this id would fail the cast.
     */
    @NonNull
    public final LinearLayout advancedLayout;

    /**
     * Nineteenth lookup.
     */
    @NonNull
    public final ConstraintLayout logLayout;

    /**
     * Twentieth lookup.
     */
    @NonNull
    public final ConstraintLayout backupLayout;

    /**
     * Twenty-first lookup; the second SegmentedButtonGroup, with the same class requirement as
     * modeGroup.
     */
    @NonNull
    public final SegmentedButtonGroup alignGroup;

    /**
     * Twenty-second lookup, paired in order with shortcutText right after it.
     */
    @NonNull
    public final ConstraintLayout shortcutLayout;

    /**
     * Twenty-third lookup.
     */
    @NonNull
    public final TextView shortcutText;

    /**
     * Twenty-fourth lookup.
     */
    @NonNull
    public final ConstraintLayout gestureLayout;

    /**
     * Twenty-fifth lookup, made right before sensorText.
     */
    @NonNull
    public final ConstraintLayout sensorLayout;

    /**
     * Twenty-sixth lookup and the last before the value texts.
     */
    @NonNull
    public final TextView sensorText;

    /**
     * Twenty-seventh lookup; the six valueText fields are found in numeric order, so a missing
     * valueText1 stops bind before it learns whether the later ones exist.
     */
    @NonNull
    public final TextView valueText1;

    /**
     * Twenty-eighth lookup.
     */
    @NonNull
    public final TextView valueText2;

    /**
     * Twenty-ninth lookup.
     */
    @NonNull
    public final TextView valueText3;

    /**
     * Thirtieth lookup.
     */
    @NonNull
    public final TextView valueText4;

    /**
     * Thirty-first lookup.
     */
    @NonNull
    public final TextView valueText5;

    /**
     * Thirty-second lookup and the last of the six value texts.
     */
    @NonNull
    public final TextView valueText6;

    /**
     * Thirty-third lookup; the first of four footer layouts, with divider found between the second
     * and the third.
     */
    @NonNull
    public final ConstraintLayout footerLayout1;

    /**
     * Thirty-fourth lookup.
     */
    @NonNull
    public final ConstraintLayout footerLayout2;

    /**
     * Thirty-fifth lookup; typed as plain View, so any view class under this id is accepted and
     * only its absence can fail.
     */
    @NonNull
    public final View divider;

    /**
     * Thirty-sixth lookup.
     */
    @NonNull
    public final ConstraintLayout footerLayout3;

    /**
     * Thirty-seventh lookup.
     */
    @NonNull
    public final ConstraintLayout footerLayout4;

    /**
     * Thirty-eighth and last lookup; only once it succeeds does bind construct the binding.
     */
    @NonNull
    public final Switch footerSwitch;

    /**
     * Copies each argument into its field without null or type checks, so a direct caller must
     * supply the guarantee bind otherwise gives; the parameter order matches bind's lookup order,
     * with the root first.
     */
    public SettingsPageBinding(
            @NonNull SettingsPageView page,
            @NonNull ConstraintLayout headerLayout,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout generalLayout,
            @NonNull ConstraintLayout displayLayout,
            @NonNull ConstraintLayout audioLayout,
            @NonNull Switch enableSwitch,
            @NonNull TextView summaryText,
            @NonNull SegmentedButtonGroup modeGroup,
            @NonNull TextView modeText,
            @NonNull Switch autoSwitch,
            @NonNull ConstraintLayout networkLayout,
            @NonNull Switch proxySwitch,
            @NonNull ImageView logoImage,
            @NonNull ConstraintLayout languageLayout,
            @NonNull Spinner languageSpinner,
            @NonNull ConstraintLayout themeLayout,
            @NonNull ConstraintLayout fontLayout,
            @NonNull LinearLayout advancedLayout,
            @NonNull ConstraintLayout logLayout,
            @NonNull ConstraintLayout backupLayout,
            @NonNull SegmentedButtonGroup alignGroup,
            @NonNull ConstraintLayout shortcutLayout,
            @NonNull TextView shortcutText,
            @NonNull ConstraintLayout gestureLayout,
            @NonNull ConstraintLayout sensorLayout,
            @NonNull TextView sensorText,
            @NonNull TextView valueText1,
            @NonNull TextView valueText2,
            @NonNull TextView valueText3,
            @NonNull TextView valueText4,
            @NonNull TextView valueText5,
            @NonNull TextView valueText6,
            @NonNull ConstraintLayout footerLayout1,
            @NonNull ConstraintLayout footerLayout2,
            @NonNull View divider,
            @NonNull ConstraintLayout footerLayout3,
            @NonNull ConstraintLayout footerLayout4,
            @NonNull Switch footerSwitch) {
        this.page = page;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.generalLayout = generalLayout;
        this.displayLayout = displayLayout;
        this.audioLayout = audioLayout;
        this.enableSwitch = enableSwitch;
        this.summaryText = summaryText;
        this.modeGroup = modeGroup;
        this.modeText = modeText;
        this.autoSwitch = autoSwitch;
        this.networkLayout = networkLayout;
        this.proxySwitch = proxySwitch;
        this.logoImage = logoImage;
        this.languageLayout = languageLayout;
        this.languageSpinner = languageSpinner;
        this.themeLayout = themeLayout;
        this.fontLayout = fontLayout;
        this.advancedLayout = advancedLayout;
        this.logLayout = logLayout;
        this.backupLayout = backupLayout;
        this.alignGroup = alignGroup;
        this.shortcutLayout = shortcutLayout;
        this.shortcutText = shortcutText;
        this.gestureLayout = gestureLayout;
        this.sensorLayout = sensorLayout;
        this.sensorText = sensorText;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.footerLayout1 = footerLayout1;
        this.footerLayout2 = footerLayout2;
        this.divider = divider;
        this.footerLayout3 = footerLayout3;
        this.footerLayout4 = footerLayout4;
        this.footerSwitch = footerSwitch;
    }

    @NonNull
    public static SettingsPageBinding bind(@NonNull View root) {
        // Always holds the id of the most recent lookup; when one returns null, control skips
        // every later lookup and leaves the nesting with id still set to that one.
        int id;
        // findChildViewById searches the views under root, and each later step runs only inside
        // the previous step's non-null branch.
        id = ResourceIds.ViewIds.headerLayout;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(root, id);
        if (headerLayout != null) {
            id = ResourceIds.ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText != null) {
                id = ResourceIds.ViewIds.generalLayout;
                ConstraintLayout generalLayout = ViewBindings.findChildViewById(root, id);
                if (generalLayout != null) {
                    id = ResourceIds.ViewIds.displayLayout;
                    ConstraintLayout displayLayout = ViewBindings.findChildViewById(root, id);
                    if (displayLayout != null) {
                        id = ResourceIds.ViewIds.audioLayout;
                        ConstraintLayout audioLayout = ViewBindings.findChildViewById(root, id);
                        if (audioLayout != null) {
                            id = ResourceIds.ViewIds.enableSwitch;
                            Switch enableSwitch = ViewBindings.findChildViewById(root, id);
                            if (enableSwitch != null) {
                                id = ResourceIds.ViewIds.summaryText;
                                TextView summaryText = ViewBindings.findChildViewById(root, id);
                                if (summaryText != null) {
                                    id = ResourceIds.ViewIds.modeGroup;
                                    // A view of another class under this id throws
                                    // ClassCastException on this assignment, before the null check
                                    // below can run.
                                    SegmentedButtonGroup modeGroup = ViewBindings.findChildViewById(root, id);
                                    if (modeGroup != null) {
                                        id = ResourceIds.ViewIds.modeText;
                                        TextView modeText = ViewBindings.findChildViewById(root, id);
                                        if (modeText != null) {
                                            id = ResourceIds.ViewIds.autoSwitch;
                                            Switch autoSwitch = ViewBindings.findChildViewById(root, id);
                                            if (autoSwitch != null) {
                                                id = ResourceIds.ViewIds.networkLayout;
                                                ConstraintLayout networkLayout = ViewBindings.findChildViewById(root, id);
                                                if (networkLayout != null) {
                                                    id = ResourceIds.ViewIds.proxySwitch;
                                                    Switch proxySwitch = ViewBindings.findChildViewById(root, id);
                                                    if (proxySwitch != null) {
                                                        id = ResourceIds.ViewIds.logoImage;
                                                        ImageView logoImage = ViewBindings.findChildViewById(root, id);
                                                        if (logoImage != null) {
                                                            id = ResourceIds.ViewIds.languageLayout;
                                                            ConstraintLayout languageLayout = ViewBindings.findChildViewById(root, id);
                                                            if (languageLayout != null) {
                                                                id = ResourceIds.ViewIds.languageSpinner;
                                                                // Spinner is checked by the same cast-then-null
                                                                // pattern as the layouts around it.
                                                                Spinner languageSpinner = ViewBindings.findChildViewById(root, id);
                                                                if (languageSpinner != null) {
                                                                    id = ResourceIds.ViewIds.themeLayout;
                                                                    ConstraintLayout themeLayout = ViewBindings.findChildViewById(root, id);
                                                                    if (themeLayout != null) {
                                                                        id = ResourceIds.ViewIds.fontLayout;
                                                                        ConstraintLayout fontLayout = ViewBindings.findChildViewById(root, id);
                                                                        if (fontLayout != null) {
                                                                            id = ResourceIds.ViewIds.advancedLayout;
                                                                            // The only lookup typed as LinearLayout; the other
                                                                            // container lookups expect ConstraintLayout.
                                                                            LinearLayout advancedLayout = ViewBindings.findChildViewById(root, id);
                                                                            if (advancedLayout != null) {
                                                                                id = ResourceIds.ViewIds.logLayout;
                                                                                ConstraintLayout logLayout = ViewBindings.findChildViewById(root, id);
                                                                                if (logLayout != null) {
                                                                                    id = ResourceIds.ViewIds.backupLayout;
                                                                                    ConstraintLayout backupLayout = ViewBindings.findChildViewById(root, id);
                                                                                    if (backupLayout != null) {
                                                                                        id = ResourceIds.ViewIds.alignGroup;
                                                                                        SegmentedButtonGroup alignGroup = ViewBindings.findChildViewById(root, id);
                                                                                        if (alignGroup != null) {
                                                                                            id = ResourceIds.ViewIds.shortcutLayout;
                                                                                            ConstraintLayout shortcutLayout = ViewBindings.findChildViewById(root, id);
                                                                                            if (shortcutLayout != null) {
                                                                                                id = ResourceIds.ViewIds.shortcutText;
                                                                                                TextView shortcutText = ViewBindings.findChildViewById(root, id);
                                                                                                if (shortcutText != null) {
                                                                                                    id = ResourceIds.ViewIds.gestureLayout;
                                                                                                    ConstraintLayout gestureLayout = ViewBindings.findChildViewById(root, id);
                                                                                                    if (gestureLayout != null) {
                                                                                                        id = ResourceIds.ViewIds.sensorLayout;
                                                                                                        ConstraintLayout sensorLayout = ViewBindings.findChildViewById(root, id);
                                                                                                        if (sensorLayout != null) {
                                                                                                            id = ResourceIds.ViewIds.sensorText;
                                                                                                            TextView sensorText = ViewBindings.findChildViewById(root, id);
                                                                                                            if (sensorText != null) {
                                                                                                                id = ResourceIds.ViewIds.valueText1;
                                                                                                                // The value texts are six independent lookups, not a
                                                                                                                // loop, so each id must exist in the layout on its
                                                                                                                // own.
                                                                                                                TextView valueText1 = ViewBindings.findChildViewById(root, id);
                                                                                                                if (valueText1 != null) {
                                                                                                                    id = ResourceIds.ViewIds.valueText2;
                                                                                                                    TextView valueText2 = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (valueText2 != null) {
                                                                                                                        id = ResourceIds.ViewIds.valueText3;
                                                                                                                        TextView valueText3 = ViewBindings.findChildViewById(root, id);
                                                                                                                        if (valueText3 != null) {
                                                                                                                            id = ResourceIds.ViewIds.valueText4;
                                                                                                                            TextView valueText4 = ViewBindings.findChildViewById(root, id);
                                                                                                                            if (valueText4 != null) {
                                                                                                                                id = ResourceIds.ViewIds.valueText5;
                                                                                                                                TextView valueText5 = ViewBindings.findChildViewById(root, id);
                                                                                                                                if (valueText5 != null) {
                                                                                                                                    id = ResourceIds.ViewIds.valueText6;
                                                                                                                                    TextView valueText6 = ViewBindings.findChildViewById(root, id);
                                                                                                                                    if (valueText6 != null) {
                                                                                                                                        id = ResourceIds.ViewIds.footerLayout1;
                                                                                                                                        ConstraintLayout footerLayout1 = ViewBindings.findChildViewById(root, id);
                                                                                                                                        if (footerLayout1 != null) {
                                                                                                                                            id = ResourceIds.ViewIds.footerLayout2;
                                                                                                                                            ConstraintLayout footerLayout2 = ViewBindings.findChildViewById(root, id);
                                                                                                                                            if (footerLayout2 != null) {
                                                                                                                                                id = ResourceIds.ViewIds.divider;
                                                                                                                                                // Because the target type is View, this step can
                                                                                                                                                // fail only by returning null.
                                                                                                                                                View divider = ViewBindings.findChildViewById(root, id);
                                                                                                                                                if (divider != null) {
                                                                                                                                                    id = ResourceIds.ViewIds.footerLayout3;
                                                                                                                                                    ConstraintLayout footerLayout3 = ViewBindings.findChildViewById(root, id);
                                                                                                                                                    if (footerLayout3 != null) {
                                                                                                                                                        id = ResourceIds.ViewIds.footerLayout4;
                                                                                                                                                        ConstraintLayout footerLayout4 = ViewBindings.findChildViewById(root, id);
                                                                                                                                                        if (footerLayout4 != null) {
                                                                                                                                                            id = ResourceIds.ViewIds.footerSwitch;
                                                                                                                                                            Switch footerSwitch = ViewBindings.findChildViewById(root, id);
                                                                                                                                                            if (footerSwitch != null) {
                                                                                                                                                                // Reached only after all thirty-eight lookups
                                                                                                                                                                // succeed; root is cast to SettingsPageView here, so
                                                                                                                                                                // a root of another class fails with
                                                                                                                                                                // ClassCastException even when every child exists.
                                                                                                                                                                return new SettingsPageBinding(
                                                                                                                                                                        (SettingsPageView) root, headerLayout, titleText, generalLayout,
                                                                                                                                                                        displayLayout, audioLayout, enableSwitch, summaryText, modeGroup,
                                                                                                                                                                        modeText, autoSwitch, networkLayout, proxySwitch, logoImage,
                                                                                                                                                                        languageLayout, languageSpinner, themeLayout, fontLayout,
                                                                                                                                                                        advancedLayout, logLayout, backupLayout, alignGroup,
                                                                                                                                                                        shortcutLayout, shortcutText, gestureLayout, sensorLayout,
                                                                                                                                                                        sensorText, valueText1, valueText2, valueText3,
                                                                                                                                                                      valueText4, valueText5, valueText6, footerLayout1,
                                                                                                                                                                        footerLayout2, divider, footerLayout3, footerLayout4,
                                                                                                                                                                        footerSwitch);
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if valueText4 is absent, the first thirty lookups succeed, id is valueText4
        // when its lookup returns null, and the message ends with that resource's name; views
        // after it are never searched.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }

    @NonNull
    public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the page root itself; a given parent only
        // supplies layout params.
        View root = inflater.inflate(ResourceIds.LayoutIds.settingsPage, parent, false);
        if (attachToParent) {
            // With attachToParent true a null parent throws NullPointerException; the root is
            // added before bind runs, so a bind failure leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        // The same object as getSettingsPage, returned as a View to satisfy the ViewBinding
        // interface.
        return page;
    }

    @NonNull
    public SettingsPageView getSettingsPage() {
        return page;
    }
}
