package com.pelnotro.jyandroid.Extensions.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview.AdjustRCValueComponentSettingsView;
import com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview.CancelHouyaoComponentSettingsView;
import com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview.ConditionalEvneNexComponentSettingsView;
import com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview.SwitchZoomingComponentSettingsView;
import com.pelnotro.jyandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import componentdata.ComponentPadData;
import componentdata.ComponentTapData;
import editorcomponent.ConfigurableItem;
import editorcomponent.EditorComponent;
import evnenex.ConditionalEvneNexView;
import hotkeys.Hotkey;
import overlay.Defaults;
import pubgcomponents.CancelHouyaoComponent;
import pubgcomponents.SwitchZoomingComponent;
import scripttype.ScriptTypeKey;
import settingsview.ComponentSettingsView;
import widget.SelectableButton;

/** The pubg components' settings views, inflated from each component's layout as the settings panel does. */
@RunWith(RobolectricTestRunner.class)
public class PubgSettingsViewsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    <T extends ComponentSettingsView> T settingsOf(EditorComponent component) {
        T view = (T) LayoutInflater.from(context).inflate(((ConfigurableItem) component).getSettingsViewLayoutResourceId(), null);
        view.setComponent(component);
        return view;
    }

    static EditEvneNexWeaponsView weaponsWindow() {
        ShadowLooper.idleMainLooper();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews())
            if (view instanceof EditEvneNexWeaponsView) return (EditEvneNexWeaponsView) view;
        return null;
    }

    @Test
    public void crazyTapSettingsEditDurationIntervalAndWeapons() {
        Defaults.init(context);
        ConditionalEvneNexView tap = new ConditionalEvneNexView(context);
        tap.setClickDuration(120);
        tap.setEvneNexWeapons(new ArrayList<>(List.of(2)));
        ConditionalEvneNexComponentSettingsView view = settingsOf(tap);
        assertEquals(120, view.clickDurationSlider.getValue(), 0);
        view.clickDurationSlider.plusButton.performClick();
        view.clickIntervalSlider.minusButton.performClick();
        assertEquals(121, tap.getClickDuration());
        assertEquals(49, tap.getClickInterval());

        view.editWeaponsButton.performClick();
        EditEvneNexWeaponsView weapons = weaponsWindow();
        assertTrue(weapons.weaponBoxes.get(2).isChecked());
        weapons.weaponBoxes.get(0).setChecked(true);
        weapons.cancelButton.performClick();
        assertEquals(null, weaponsWindow());
        assertEquals(List.of(2), tap.getEvneNexWeapons());

        view.editWeaponsButton.performClick();
        weapons = weaponsWindow();
        weapons.weaponBoxes.get(0).setChecked(true);
        weapons.weaponBoxes.get(2).setChecked(false);
        weapons.weaponBoxes.get(3).setChecked(true);
        weapons.confirmButton.performClick();
        assertEquals(List.of(0, 3), tap.getEvneNexWeapons());
        assertEquals(null, weaponsWindow());
    }

    @Test
    public void segmentsAndSlidersWriteTheBoundComponent() {
        CancelHouyaoComponent cancel = new CancelHouyaoComponent(context);
        cancel.setEnableType(ComponentTapData.EnableType.UNSCOPED);
        CancelHouyaoComponentSettingsView cancelView = settingsOf(cancel);
        assertTrue(cancelView.enableTypeGroup.getChildAt(2).isSelected());
        cancelView.enableTypeGroup.getChildAt(1).performClick();
        assertEquals(ComponentTapData.EnableType.SCOPED, cancel.getEnableType());

        SwitchZoomingComponent zoom = new SwitchZoomingComponent(context);
        SwitchZoomingComponentSettingsView zoomView = settingsOf(zoom);
        assertTrue(zoomView.triggerModeGroup.getChildAt(0).isSelected());
        zoomView.triggerModeGroup.getChildAt(1).performClick();
        zoomView.switchingTypeGroup.getChildAt(1).performClick();
        assertEquals(ComponentPadData.TriggerMode.HOLD, zoom.getTriggerMode());
        assertEquals(PubgExtension.SwitchType.TOGGLE, zoom.getSwitchZoomingType());

        ScriptTypeKey script = new ScriptTypeKey(context);
        script.setValue(7);
        script.setHotkey(new Hotkey(4, -1));
        AdjustRCValueComponentSettingsView scriptView = settingsOf(script);
        assertEquals(7, scriptView.valueSlider.getValue(), 0);
        assertEquals("A", scriptView.bindKeyLabel.getText().toString());
        scriptView.valueSlider.plusButton.performClick();
        assertEquals(8, script.getValue());
    }

    @Test
    public void keyOnlySettingsShowAndClearTheBindingKey() {
        for (int layout : new int[] {R.layout.pubg_long_press_crouch_settings, R.layout.switch_rc_panel_display_settings}) {
            SelectableButton component = new ScriptTypeKey(context);
            component.setHotkey(new Hotkey(5, -1));
            ComponentSettingsView view = (ComponentSettingsView) LayoutInflater.from(context).inflate(layout, null);
            view.setComponent(component);
            assertEquals("B", view.bindKeyLabel.getText().toString());
            view.changeKeyButton.performClick();
            assertTrue(component.getHotkey().isEmpty());
        }
    }
}
