package editorcomponent;

/** A component that a pinch resizes; the size is the width of its frame in pixels. */
public interface ResizableComponent {

    boolean isResizable();

    int getSize();

    void setSize(int size);
}
