package editorcomponent;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import componentinfo.ComponentHeader;
import editor.EditorBase;
import input.KeyInputEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A component of a keymap as the editor shows it: a view at a frame on the editor's full-screen
 * overlay that a touch selects and drags. Its saved map starts with the header that
 * ComponentHeader reads: "type" (the component identifier), "x", "y", "width" and "height";
 * subclasses add their own entries.
 */
public class EditorComponent extends FrameLayout {

    public EditorBase editor;
    public String componentIdentifier = "";
    private final Rect frame = new Rect();

    private float touchRawX;
    private float touchRawY;
    private final Rect touchFrame = new Rect();

    public final View.OnTouchListener onTouchEventListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY();
                    touchFrame.set(frame);
                    if (editor != null) {
                        editor.selectComponent(EditorComponent.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Rect moved = new Rect(touchFrame);
                    moved.offset((int) (event.getRawX() - touchRawX), (int) (event.getRawY() - touchRawY));
                    setFrame(moved);
                    break;
            }
            return true;
        }
    };

    public EditorComponent(Context context) {
        super(context);
    }

    public String getComponentIdentifier() {
        return componentIdentifier;
    }

    public void setComponentIdentifier(String componentIdentifier) {
        this.componentIdentifier = componentIdentifier;
    }

    public View.OnTouchListener getOnTouchEventListener() {
        return onTouchEventListener;
    }

    public Size getDefaultSize() {
        int side = (int) (50 * getResources().getDisplayMetrics().density);
        return new Size(side, side);
    }

    public Rect getFrame() {
        return new Rect(frame);
    }

    public void setFrame(Rect rect) {
        frame.set(rect);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height(), Gravity.LEFT | Gravity.TOP);
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        setLayoutParams(params);
    }

    /** Key input reaches the selected component while the editor is open. */
    public void onKeyEvent(KeyInputEvent event) {}

    public Map<String, Object> toSaveData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", getComponentIdentifier());
        map.put("x", frame.left);
        map.put("y", frame.top);
        map.put("width", frame.width());
        map.put("height", frame.height());
        return map;
    }

    public void loadFrom(Map<String, Object> map) {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(map);
        setFrame(header.bounds);
    }
}
