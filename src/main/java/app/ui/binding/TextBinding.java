/*
 * Wraps a layout whose only view is a TextView root, so binding needs no child lookups, only a
 * null check and a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotro.jyandroid.ResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {

    @NonNull
    public final TextView textView;

    public TextBinding(@NonNull TextView textView) {
        this.textView = textView;
    }

    @NonNull
    public static TextBinding bind(@NonNull View root) {
        // A null root gives a NullPointerException with the message "rootView"; a non-TextView
        // root fails at the cast with ClassCastException.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        return new TextBinding((TextView) root);
    }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that the TextView itself is returned; with attachToParent
        // true, a null parent throws.
        View root = inflater.inflate(ResourceIds.LayoutIds.text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return textView;
    }

    @NonNull
    public TextView getTextView() {
        return textView;
    }
}
