package settingsview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import editor.EditorBase;
import editorcomponent.EditorComponent;

/** The root of a component's settings layout: it edits the component it is given. */
public class ComponentSettingsView extends ConstraintLayout {

    public EditorBase mapEditor;
    public EditorComponent component;

    public ComponentSettingsView(Context context) {
        super(context);
    }

    public ComponentSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMapEditor(EditorBase editor) {
        mapEditor = editor;
    }

    public EditorComponent getComponent() {
        return component;
    }

    public void setComponent(EditorComponent component) {
        this.component = component;
    }
}
