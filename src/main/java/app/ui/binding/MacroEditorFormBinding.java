/*
 * Binds the macro editor form layout, whose root is a ConstraintLayout, to fifteen typed child
 * references. The children are two cards, three rows, four inputs, four labels and two progress
 * bars. inflate builds the tree from the layout resource and passes its root to bind. bind looks
 * up each child by ID in a fixed order and throws a NullPointerException that names the first one
 * it cannot find. Nothing else is cached or changed, so a binding is just a set of final
 * references into one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;

/**
 * 用于绑定布局 LayoutIds.component_macro_editor_form 的 ViewBinding。
 */
public final class MacroEditorFormBinding implements ViewBinding {
    /**
     * Root of the form, returned by getRoot and getRootLayout; every other field is a view found
     * beneath it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final ProgressBar firstProgress;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final ProgressBar secondProgress;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final EditText fourthInput;

    /**
     * Assigns all sixteen references as given, without checks. Many parameters share a type (four
     * EditTexts, four TextViews, three LinearLayouts, two CardViews, two ProgressBars), so
     * swapping two of the same type still compiles. Callers must therefore keep the argument order
     * in step with the parameter list.
     */
    public MacroEditorFormBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull CardView firstCard,
        @NonNull EditText firstInput,
        @NonNull LinearLayout firstRow,
        @NonNull EditText secondInput,
        @NonNull TextView firstLabel,
        @NonNull TextView secondLabel,
        @NonNull LinearLayout secondRow,
        @NonNull EditText thirdInput,
        @NonNull ProgressBar firstProgress,
        @NonNull CardView secondCard,
        @NonNull TextView thirdLabel,
        @NonNull ProgressBar secondProgress,
        @NonNull TextView fourthLabel,
        @NonNull LinearLayout thirdRow,
        @NonNull EditText fourthInput
    ) {
        this.rootLayout = rootLayout;
        this.firstCard = firstCard;
        this.firstInput = firstInput;
        this.firstRow = firstRow;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondRow = secondRow;
        this.thirdInput = thirdInput;
        this.firstProgress = firstProgress;
        this.secondCard = secondCard;
        this.thirdLabel = thirdLabel;
        this.secondProgress = secondProgress;
        this.fourthLabel = fourthLabel;
        this.thirdRow = thirdRow;
        this.fourthInput = fourthInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, leaving the root detached and without a container's layout params.
     */
    @NonNull
    public static MacroEditorFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MacroEditorFormBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached even when a parent is given; the parent only determines which layout
        // params the root's XML attributes produce.
        final View root = layoutInflater.inflate(LayoutIds.component_macro_editor_form, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the children in field order, from first_card to fourth_input, rather than grouped
     * by kind. If both second_label and third_row were missing, the exception would name only
     * second_label, because it is checked first.
     */
    @NonNull
    public static MacroEditorFormBinding bind(@NonNull View root) {
        // The generic lookup result is cast to the declared local type. An ID that belongs to a
        // view of a different class therefore throws ClassCastException at the assignment, not the
        // missing-view exception.
        final CardView firstCard = ViewBindings.findChildViewById(root, ViewIds.first_card);
        if (firstCard == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.first_card)
            );
        }
        // Each remaining lookup repeats the same pattern: find by ID, and throw with the full
        // resource name if nothing is found.
        final EditText firstInput = ViewBindings.findChildViewById(root, ViewIds.first_input);
        if (firstInput == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.first_input)
            );
        }
        final LinearLayout firstRow = ViewBindings.findChildViewById(root, ViewIds.first_row);
        if (firstRow == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.first_row)
            );
        }
        final EditText secondInput = ViewBindings.findChildViewById(root, ViewIds.second_input);
        if (secondInput == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.second_input)
            );
        }
        final TextView firstLabel = ViewBindings.findChildViewById(root, ViewIds.first_label);
        if (firstLabel == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.first_label)
            );
        }
        final TextView secondLabel = ViewBindings.findChildViewById(root, ViewIds.second_label);
        if (secondLabel == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.second_label)
            );
        }
        final LinearLayout secondRow = ViewBindings.findChildViewById(root, ViewIds.second_row);
        if (secondRow == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.second_row)
            );
        }
        final EditText thirdInput = ViewBindings.findChildViewById(root, ViewIds.third_input);
        if (thirdInput == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.third_input)
            );
        }
        // The two ProgressBars are bound like every other child; bind does not read or change
        // their state.
        final ProgressBar firstProgress = ViewBindings.findChildViewById(root, ViewIds.first_progress);
        if (firstProgress == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.first_progress)
            );
        }
        final CardView secondCard = ViewBindings.findChildViewById(root, ViewIds.second_card);
        if (secondCard == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.second_card)
            );
        }
        final TextView thirdLabel = ViewBindings.findChildViewById(root, ViewIds.third_label);
        if (thirdLabel == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.third_label)
            );
        }
        final ProgressBar secondProgress = ViewBindings.findChildViewById(root, ViewIds.second_progress);
        if (secondProgress == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.second_progress)
            );
        }
        final TextView fourthLabel = ViewBindings.findChildViewById(root, ViewIds.fourth_label);
        if (fourthLabel == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.fourth_label)
            );
        }
        final LinearLayout thirdRow = ViewBindings.findChildViewById(root, ViewIds.third_row);
        if (thirdRow == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.third_row)
            );
        }
        // Last lookup; once it succeeds, every field can be filled with a non-null reference.
        final EditText fourthInput = ViewBindings.findChildViewById(root, ViewIds.fourth_input);
        if (fourthInput == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.fourth_input)
            );
        }

        // The root is cast to ConstraintLayout only after all fifteen lookups pass, and the
        // arguments follow the constructor's parameter order one for one.
        return new MacroEditorFormBinding(
            (ConstraintLayout) root,
            firstCard,
            firstInput,
            firstRow,
            secondInput,
            firstLabel,
            secondLabel,
            secondRow,
            thirdInput,
            firstProgress,
            secondCard,
            thirdLabel,
            secondProgress,
            fourthLabel,
            thirdRow,
            fourthInput
        );
    }
}
