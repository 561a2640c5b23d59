package app.integrity;

/** Builds the standard integrity component (IntegrityComponentBuilderImpl). */
public interface ComponentBuilderContract {
}
