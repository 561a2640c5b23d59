package settingsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.jyandroid.R;

import dialog.DialogBuilder;
import editor.EditorBase;
import editorcomponent.EditorComponent;
import hotkeycomponents.HotkeyComponent;
import hotkeys.Hotkey;
import widget.SelectableButton;

/**
 * The root of a component's settings layout: it edits the component it is given. Once inflated it
 * finds its views (initViews) and wires them (setupListeners); setComponent binds a component
 * (bindComponent), whose settings each change then writes into. The binding-key label shows the
 * component's hotkey as soon as it changes; the change-key button clears it, and the next key
 * pressed in the editor binds the selected component anew, whether or not it takes keys by itself.
 */
public class ComponentSettingsView extends ConstraintLayout {

    public EditorBase mapEditor;
    public EditorComponent component;
    public TextView bindKeyLabel;
    public Button changeKeyButton;
    private boolean viewsInitialized;

    public ComponentSettingsView(Context context) {
        super(context);
    }

    public ComponentSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ComponentSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setupListeners();
        viewsInitialized = true;
    }

    /** Finds the views of the layout; subclasses look up their own. */
    public void initViews() {}

    public void setupListeners() {
        if (changeKeyButton != null) {
            changeKeyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (component instanceof HotkeyComponent) {
                        ((HotkeyComponent) component).setHotkey(new Hotkey(-1, -1));
                        updateBindKeyLabel();
                        if (component instanceof SelectableButton) {
                            ((SelectableButton) component).recordNextKey = true;
                        }
                    }
                }
            });
        }
    }

    public boolean areViewsInitialized() {
        return viewsInitialized;
    }

    public void setBindKeyLabel(TextView label) {
        bindKeyLabel = label;
    }

    public void setChangeKeyButton(Button button) {
        changeKeyButton = button;
    }

    public void setMapEditor(EditorBase editor) {
        mapEditor = editor;
    }

    public EditorComponent getComponent() {
        return component;
    }

    public void setComponent(EditorComponent component) {
        bindComponent(component);
    }

    /** Shows the component's settings; subclasses show their own after this. */
    public void bindComponent(EditorComponent component) {
        this.component = component;
        if (component instanceof SelectableButton) {
            ((SelectableButton) component).hotkeyListener = this::updateBindKeyLabel;
        }
        updateBindKeyLabel();
    }

    public void updateBindKeyLabel() {
        if (bindKeyLabel != null && component instanceof HotkeyComponent) {
            Hotkey hotkey = ((HotkeyComponent) component).getHotkey();
            bindKeyLabel.setText(hotkey.isEmpty() ? getContext().getString(R.string.press_key_hint) : hotkey.toString());
        }
    }

    public void showHelp(String title, String message, String confirm) {
        DialogBuilder dialog = new DialogBuilder(this, title, message);
        dialog.addButton(new DialogBuilder.DialogButton(confirm, DialogBuilder.DialogButton.ButtonStyle.DEFAULT, null));
        dialog.show();
    }
}
