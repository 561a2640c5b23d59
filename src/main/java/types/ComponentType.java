package types;

/** Component kinds of the old session format, saved as their ordinal in the "type" entry. */
public enum ComponentType {
    MACRO_SC,
    NORMAL_TOUCH_POINT_SC
}
