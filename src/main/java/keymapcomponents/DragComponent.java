package keymapcomponents;

import android.content.Context;
import android.graphics.Point;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/** A key bound to a swipe from its place to an end point. */
public class DragComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static String getTypeName() {
        return "com.pelnotro.component:drag";
    }

    public DragComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_drag));
        bindDataModel(data);
    }

    public static class Data {
        public int endX = -1;
        public int endY = -1;
    }

    public final Data data = new Data();

    /** The point where the swipe ends. */
    public void setEndPosition(Point end) {
        data.endX = end.x;
        data.endY = end.y;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.basic_settings_view;
    }
}
