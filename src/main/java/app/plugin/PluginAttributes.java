package app.plugin;

/** A plug-in's settings entries: how many, and each one's layout and label. */
public interface PluginAttributes {
    int getCount();

    int getLayout(int index);

    String getLabel(int index);
}
