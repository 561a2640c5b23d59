package pubgcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import componentdata.ComponentTapData;
import componenttype.TapTypeKey;
import editorcomponent.ConfigurableItem;
import hotkeycomponents.HotkeyComponent;
import widget.SelectableButton;

/** The pubg plug-in's tap that cancels the recovery after a shot: a touch at its place while its key is down. */
public class CancelHouyaoComponent extends SelectableButton implements ConfigurableItem, HotkeyComponent {

    public final ComponentTapData tapData = new ComponentTapData();

    public CancelHouyaoComponent(Context context) {
        super(context);
        bindDataModel(tapData);
        setComponentIdentifier(TapTypeKey.getKey());
        setText(context.getString(R.string.pubg_cancel_houyao));
    }

    public ComponentTapData.EnableType getEnableType() {
        return tapData.enableType;
    }

    public void setEnableType(ComponentTapData.EnableType enableType) {
        tapData.enableType = enableType;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.cancel_houyao_settings;
    }
}
