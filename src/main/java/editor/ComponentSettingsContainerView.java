package editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotro.jyandroid.R;

import editorcomponent.ConfigurableItem;
import editorcomponent.EditorComponent;
import settingsview.ComponentSettingsView;
import ui.overlay.OverlayView;

/**
 * The settings panel of the keymap editor: a close button, an optional row of type buttons and
 * the settings area, which shows the settings view of the component being edited.
 */
public class ComponentSettingsContainerView extends OverlayView {

    public EditorComponent component;
    public EditorBase editor;
    public ViewGroup buttonContainer;
    public ViewGroup settingsContainer;
    public View closeButton;

    public ComponentSettingsContainerView(Context context) {
        super(context);
    }

    public ComponentSettingsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentSettingsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ComponentSettingsContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        closeButton = findViewById(R.id.closeButton);
        buttonContainer = findViewById(R.id.buttonContainer);
        settingsContainer = findViewById(R.id.settingsContainer);
    }

    public void setZenviVio(EditorBase editor) {
        this.editor = editor;
    }

    public EditorComponent getComponent() {
        return component;
    }

    /** Shows the settings view that the component's layout names in the settings area. */
    public void setComponent(EditorComponent component) {
        settingsContainer.removeAllViews();
        this.component = component;
        if (component instanceof ConfigurableItem) {
            ComponentSettingsView settingsView = (ComponentSettingsView) LayoutInflater.from(getContext())
                    .inflate(((ConfigurableItem) component).getSettingsViewLayoutResourceId(), settingsContainer, false);
            settingsView.setMapEditor(editor);
            settingsContainer.addView(settingsView);
            settingsView.setComponent(component);
        }
        updateLayout();
    }

    public void updateLayout() {
        requestLayout();
    }
}
