package editorcomponent;

/** A component with a settings view: the layout whose root is its ComponentSettingsView. */
public interface ConfigurableItem {

    int getSettingsViewLayoutResourceId();
}
