/*
 * Binds the reset-view macro editor layout to typed references for its content layout, title,
 * slider and value text. inflate builds the tree and passes its root to bind. bind resolves each
 * child by ID and throws a NullPointerException naming the first one it cannot find. The root is
 * cast to ResetViewMacroEditorView and serves as both getRoot and editorView. The IDs match those
 * used by ResetJoystickMacroEditorBinding; only the layout resource and the root class differ.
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
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.ResetViewMacroEditorView;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

/**
 * 用于绑定布局 LayoutIds.view_reset_view_macro_editor 的 ViewBinding。
 */
public final class ResetViewMacroEditorBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot and getEditorView; the other fields are descendants
     * of it.
     */
    @NonNull
    public final ResetViewMacroEditorView editorView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FilledSliderWithButtons sliderView;

    @NonNull
    public final TextView valueText;

    /**
     * Assigns the references as given; bind is what guarantees each was actually found.
     */
    public ResetViewMacroEditorBinding(
        @NonNull ResetViewMacroEditorView editorView,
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
    public ResetViewMacroEditorView getEditorView() {
        return editorView;
    }

    /**
     * Passes no parent, so the editor is returned detached with no container layout params.
     */
    @NonNull
    public static ResetViewMacroEditorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ResetViewMacroEditorBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached; a non-null parent only shapes the root's layout params.
        final View root = layoutInflater.inflate(LayoutIds.view_reset_view_macro_editor, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up content_layout, reset_title, slider and value_text in that order. A layout missing
     * only value_text passes the first three checks and then throws with value_text's resource
     * name.
     */
    @NonNull
    public static ResetViewMacroEditorBinding bind(@NonNull View root) {
        final LinearLayout contentLayout = ViewBindings.findChildViewById(root, ViewIds.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(ViewIds.content_layout)
            );
        }
        // Uses reset_title rather than title_text, as the reset-joystick binding also does.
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

        // Casts last, so a root of another class throws ClassCastException only after all four
        // children have been found.
        return new ResetViewMacroEditorBinding(
            (ResetViewMacroEditorView) root,
            contentLayout,
            titleText,
            sliderView,
            valueText
        );
    }
}
