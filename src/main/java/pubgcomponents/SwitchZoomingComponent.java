package pubgcomponents;

import android.content.Context;
import android.graphics.Rect;

import com.pelnotro.jyandroid.Extensions.pubg.PubgExtension;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import componentdata.ComponentPadData;
import componenttype.PadTypeKey;
import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

import java.util.Map;

/**
 * The pubg plug-in's scope-zoom switch: a pad that touches the centre of its place, with the way
 * its key triggers it and the way it switches the zoom.
 */
public class SwitchZoomingComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public static class ZoomData extends ComponentPadData {
        public PubgExtension.SwitchType switchZoomingType = PubgExtension.SwitchType.CYCLE;
    }

    public final ZoomData padData = new ZoomData();

    public SwitchZoomingComponent(Context context) {
        super(context);
        bindDataModel(padData);
        setComponentIdentifier(PadTypeKey.getKey());
        setText(context.getString(R.string.pubg_switch_zooming));
    }

    public ComponentPadData.TriggerMode getTriggerMode() {
        return padData.triggerMode;
    }

    public void setTriggerMode(ComponentPadData.TriggerMode triggerMode) {
        padData.triggerMode = triggerMode;
    }

    public PubgExtension.SwitchType getSwitchZoomingType() {
        return padData.switchZoomingType;
    }

    public void setSwitchZoomingType(PubgExtension.SwitchType switchZoomingType) {
        padData.switchZoomingType = switchZoomingType;
    }

    /** The pad's point is the centre of its frame. */
    @Override
    public Map<String, Object> toSaveData() {
        Rect frame = getFrame();
        padData.x = frame.centerX();
        padData.y = frame.centerY();
        return super.toSaveData();
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.switch_zooming_settings;
    }
}
