/*
 * Binds the press-and-release macro editor layout to typed references for its root and four child
 * views. The inflate methods build the view tree from the layout resource and pass its root to
 * bind. bind looks up each required child by ID and throws a NullPointerException that names the
 * first one it cannot find. The root itself is cast to PressReleaseMacroOperationEditorView and
 * serves as both the binding root and editorView, so the layout's top element must be of that
 * class. Use inflate to create a new tree and bind for a tree that already exists.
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
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.PressReleaseMacroOperationEditorView;

/**
 * 用于绑定布局 LayoutIds.view_press_release_macro_operation_editor 的 ViewBinding。
 */
public final class PressReleaseMacroEditorBinding implements ViewBinding {
    /**
     * The layout's root, returned by both getRoot and getEditorView; every other field is a view
     * found beneath it.
     */
    @NonNull
    public final PressReleaseMacroOperationEditorView editorView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Stores the references exactly as given, with no checks; bind is the path that guarantees
     * each one was actually found in the layout.
     */
    public PressReleaseMacroEditorBinding(
        @NonNull PressReleaseMacroOperationEditorView editorView,
        @NonNull Button actionButton,
        @NonNull LinearLayout contentLayout,
        @NonNull TextView titleText,
        @NonNull TextView valueText
    ) {
        this.editorView = editorView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return editorView;
    }

    @NonNull
    public PressReleaseMacroOperationEditorView getEditorView() {
        return editorView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and stays detached
     * until the caller adds it somewhere.
     */
    @NonNull
    public static PressReleaseMacroEditorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PressReleaseMacroEditorBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always inflates detached; parent is passed only so the root's XML layout params are
        // built for that container type.
        final View root = layoutInflater.inflate(LayoutIds.view_press_release_macro_operation_editor, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in field order and stops at the first missing ID; if
     * press_release_button and value_text were both absent, the message would name only
     * press_release_button.
     */
    @NonNull
    public static PressReleaseMacroEditorBinding bind(@NonNull View root) {
        // The generic result is cast to the declared type, so an ID that sits on a view of another
        // class throws ClassCastException here rather than the missing-view error.
        final Button actionButton = ViewBindings.findChildViewById(root, ViewIds.press_release_button);
        if (actionButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.press_release_button)
            );
        }
        final LinearLayout contentLayout = ViewBindings.findChildViewById(root, ViewIds.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.content_layout)
            );
        }
        final TextView titleText = ViewBindings.findChildViewById(root, ViewIds.press_release_title);
        if (titleText == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.press_release_title)
            );
        }
        final TextView valueText = ViewBindings.findChildViewById(root, ViewIds.value_text);
        if (valueText == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.value_text)
            );
        }

        // The cast runs only after every lookup has succeeded; a root of any other class then
        // fails with ClassCastException.
        return new PressReleaseMacroEditorBinding(
            (PressReleaseMacroOperationEditorView) root,
            actionButton,
            contentLayout,
            titleText,
            valueText
        );
    }
}
