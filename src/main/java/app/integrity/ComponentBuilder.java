package app.integrity;

/** Builds the classic integrity component (IntegrityComponentBuilder). */
public interface ComponentBuilder {
}
