package com.pelnotro.jyandroid.base.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotro.jyandroid.R;

/**
 * The binding-key row of a settings view: the key the component is bound to and the button that
 * changes it. The settings view hands both to its base (setBindKeyLabel, setChangeKeyButton).
 */
public class ModifyBindingKeyComponent extends LinearLayout {

    public final TextView bindingKeyTextView;
    public final Button changeKeyButton;

    public ModifyBindingKeyComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.binding_key);
        bindingKeyTextView = new TextView(context);
        bindingKeyTextView.setGravity(Gravity.CENTER);
        changeKeyButton = new Button(context);
        changeKeyButton.setText(R.string.change_key);
        addView(title);
        addView(bindingKeyTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(changeKeyButton);
    }

    public TextView getBindingKeyTextView() {
        return bindingKeyTextView;
    }

    public Button getChangeKeyButton() {
        return changeKeyButton;
    }
}
