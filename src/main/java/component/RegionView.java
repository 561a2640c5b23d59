package component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import editorcomponent.EditorComponent;

import listener.ViewListeners;

/**
 * A rectangle of a map editor on a full-screen holder (ComponentsHolderView): an editor component
 * that sits at its frame, shows whether it is selected, and while draggable follows the finger
 * that touches it. The holder is no FrameLayout: the frame's position is kept as x and y.
 */
public class RegionView extends EditorComponent {

    public boolean draggable;
    public ViewListeners.TouchListener touchListener;
    public int color = Color.GRAY;

    public RegionView(Context context) {
        super(context);
    }

    public RegionView(Context context, AttributeSet attrs) {
        super(context);
    }

    public void setTouchListener(ViewListeners.TouchListener listener) {
        touchListener = listener;
    }

    /** The views that make up this component on the holder. */
    public Iterable<View> getComponentViews() {
        return Collections.singletonList(this);
    }

    @Override
    public void setFrame(Rect rect) {
        ViewGroup.LayoutParams params = getLayoutParams();
        super.setFrame(rect);
        if (params != null) {
            params.width = rect.width();
            params.height = rect.height();
            setLayoutParams(params);
        }
        setX(rect.left);
        setY(rect.top);
    }

    /** Its colour, half see-through, and fully opaque while selected. */
    public void setColor(int color) {
        this.color = color;
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? color : (color & 0x00FFFFFF) | 0x80000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return draggable ? getOnTouchEventListener().onTouch(this, event) : super.onTouchEvent(event);
    }
}
