/*
 * Contract for a panel with a size, start and end compass directions, an index, and an expanded or
 * collapsed state. allSizes and allDirections build a new array on every call, in declaration
 * order, so callers may modify the result.
 */
package ui.panel;

public interface PanelController {

    enum PanelSize {
        NORMAL,
        LARGE,
        SMALL;
        public static PanelSize[] allSizes() {
            return new PanelSize[] {
                    NORMAL,
                    LARGE,
                    SMALL
            };
        }
    }

    enum CompassDirection {
        NORTH,
        WEST,
        EAST,
        SOUTH;
        public static CompassDirection[] allDirections() {
            return new CompassDirection[] {
                    NORTH,
                    WEST,
                    EAST,
                    SOUTH
            };
        }
    }

    void setSize(PanelSize size);

    PanelSize getSize();

    void setStartDirection(CompassDirection direction);

    void setEndDirection(CompassDirection direction);

    void setIndex(int index);

    int getIndex();

    void setExpanded(boolean expanded);

    void collapse();

}
