package keymapcomponents;

import android.content.Context;

import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;

import editorcomponent.ConfigurableItem;
import hotkeys.Hotkey;
import input.KeyInputEvent;
import widget.SelectableButton;

import java.util.Map;

/** A tap at its place fired by its trigger hotkey. */
public class TriggerComponent extends SelectableButton implements ConfigurableItem {

    public static String getTypeName() {
        return "com.pelnotro.component:trigger";
    }

    public TriggerComponent(Context context) {
        super(context);
        setComponentIdentifier(getTypeName());
        setText(context.getString(R.string.component_trigger));
        bindDataModel(data);
    }

    public static class Data {
        public Hotkey triggerHotkey = new Hotkey(-1, -1);
    }

    public final Data data = new Data();

    public Hotkey getTriggerHotkey() {
        return data.triggerHotkey;
    }

    public void setTriggerHotkey(Hotkey hotkey) {
        data.triggerHotkey = hotkey;
        setText(hotkey.isEmpty() ? getContext().getString(R.string.component_trigger) : hotkey.toString());
    }

    @Override
    public void onKeyEvent(KeyInputEvent event) {
        Hotkey recorded = recordKey(event);
        if (recorded != null && enableAutoHotkeyChange) {
            setTriggerHotkey(recorded);
        }
    }

    @Override
    public void loadFrom(Map<String, Object> map) {
        super.loadFrom(map);
        setTriggerHotkey(data.triggerHotkey);
    }

    @Override
    public boolean acceptsHotkey() {
        return false;
    }

    @Override
    public int getSettingsViewLayoutResourceId() {
        return ResourceIds.LayoutIds.basic_settings_view;
    }
}
