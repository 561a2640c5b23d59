/*
 * Binds the constraint edit layout, whose root is a ConstraintLayout, to typed references for one
 * button and two text inputs. inflate builds the tree and passes its root to bind. bind finds each
 * child by ID and throws a NullPointerException naming the first one that is absent, then wraps
 * the root and the three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;

/**
 * 用于绑定布局 LayoutIds.component_constraint_edit 的 ViewBinding。
 */
public final class ConstraintEditBinding implements ViewBinding {
    /**
     * Root returned by getRoot and getRootLayout; the button and both inputs are found beneath it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText valueInput;

    public ConstraintEditBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull Button actionButton,
        @NonNull EditText nameInput,
        @NonNull EditText valueInput
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Passes no parent, so the result is detached and has no container-derived layout params.
     */
    @NonNull
    public static ConstraintEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ConstraintEditBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached; a non-null parent is used only to build the root's layout params.
        final View root = layoutInflater.inflate(LayoutIds.component_constraint_edit, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks action_button, then name_input, then value_input; the first one missing stops the
     * bind, and a view of the wrong class fails the implicit cast with ClassCastException.
     */
    @NonNull
    public static ConstraintEditBinding bind(@NonNull View root) {
        final Button actionButton = ViewBindings.findChildViewById(root, ViewIds.action_button);
        if (actionButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.action_button)
            );
        }
        final EditText nameInput = ViewBindings.findChildViewById(root, ViewIds.name_input);
        if (nameInput == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.name_input)
            );
        }
        final EditText valueInput = ViewBindings.findChildViewById(root, ViewIds.value_input);
        if (valueInput == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.value_input)
            );
        }

        // The cast to ConstraintLayout runs last, so a layout with every child present but a
        // different root class throws ClassCastException.
        return new ConstraintEditBinding(
            (ConstraintLayout) root,
            actionButton,
            nameInput,
            valueInput
        );
    }
}
