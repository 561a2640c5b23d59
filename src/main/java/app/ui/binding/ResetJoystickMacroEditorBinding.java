/*
 * Binds the reset-joystick macro editor layout to typed references for its content layout, title,
 * slider and value text. inflate builds the tree and hands its root to bind. bind resolves each
 * child by ID and throws a NullPointerException naming the first one absent. The root is cast to
 * ResetJoystickMacroEditorView and kept as both the binding root and editorView.
 * ResetViewMacroEditorBinding looks up the same four IDs; only the layout resource and the root
 * class differ.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.ResetJoystickMacroEditorView;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

/**
 * 用于绑定布局 LayoutIds.view_reset_joystick_macro_editor 的 ViewBinding。
 */
public final class ResetJoystickMacroEditorBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot and getEditorView; the other four fields are views
     * beneath it.
     */
    @NonNull
    public final ResetJoystickMacroEditorView editorView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    /**
     * A FilledSliderWithButtons found by the slider ID; bind only stores it and does not configure
     * it.
     */
    @NonNull
    public final FilledSliderWithButtons sliderView;

    @NonNull
    public final TextView valueText;

    /**
     * Stores the references without validation; only bind guarantees they were all found in one
     * layout.
     */
    public ResetJoystickMacroEditorBinding(
        @NonNull ResetJoystickMacroEditorView editorView,
        @NonNull LinearLayout contentLayout,
        @NonNull TextView titleText,
        @NonNull FilledSliderWithButtons sliderView,
        @NonNull TextView valueText
    ) {
        this.editorView = editorView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.sliderView = sliderView;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return editorView;
    }

    @NonNull
    public ResetJoystickMacroEditorView getEditorView() {
        return editorView;
    }

    /**
     * Passes no parent, so the editor is returned detached and without a container's layout
     * params.
     */
    @NonNull
    public static ResetJoystickMacroEditorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ResetJoystickMacroEditorBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached; parent is used only so the root's XML layout params match that
        // container type.
        final View root = layoutInflater.inflate(LayoutIds.view_reset_joystick_macro_editor, parent, false);
        // parent must be non-null when attachToParent is true, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves content_layout, reset_title, slider and value_text in that order. If both
     * reset_title and value_text were missing, the exception would name reset_title only.
     */
    @NonNull
    public static ResetJoystickMacroEditorBinding bind(@NonNull View root) {
        final LinearLayout contentLayout = ViewBindings.findChildViewById(root, ViewIds.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.content_layout)
            );
        }
        // The title is looked up by reset_title, not title_text, so a layout that only uses
        // title_text fails here.
        final TextView titleText = ViewBindings.findChildViewById(root, ViewIds.reset_title);
        if (titleText == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.reset_title)
            );
        }
        final FilledSliderWithButtons sliderView = ViewBindings.findChildViewById(root, ViewIds.slider);
        if (sliderView == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.slider)
            );
        }
        final TextView valueText = ViewBindings.findChildViewById(root, ViewIds.value_text);
        if (valueText == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.value_text)
            );
        }

        // The cast runs after all lookups pass; a root that is not a ResetJoystickMacroEditorView
        // throws ClassCastException.
        return new ResetJoystickMacroEditorBinding(
            (ResetJoystickMacroEditorView) root,
            contentLayout,
            titleText,
            sliderView,
            valueText
        );
    }
}
