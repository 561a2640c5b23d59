package com.pelnotro.jyandroid.module.zenvivio.newcomponentselectionmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.pelnotro.jyandroid.R;

import editorcomponent.EditorComponent;

/**
 * The panel that adds a component to the keymap editor: a grid of type buttons, each tagged with
 * the class it adds, and a cancel button.
 */
public class NewComponentSelectionPanelView extends GridLayout {

    public interface SelectionCallback {
        <T extends EditorComponent> void onComponentPicked(Class<T> componentClass);

        void onCancel(View v);
    }

    public SelectionCallback callback;

    public NewComponentSelectionPanelView(Context context) {
        super(context);
    }

    public NewComponentSelectionPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewComponentSelectionPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final View button = getChildAt(i);
            button.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    if (callback == null) {
                        return;
                    }
                    if (v.getId() == R.id.cancelButton) {
                        callback.onCancel(v);
                        return;
                    }
                    try {
                        callback.onComponentPicked((Class<EditorComponent>) Class.forName((String) v.getTag()));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }
}
