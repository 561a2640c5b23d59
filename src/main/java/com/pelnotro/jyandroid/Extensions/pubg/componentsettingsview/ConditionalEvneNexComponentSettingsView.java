/*
 * Settings panel for a ConditionalEvneNexComponent covering three things: the binding key, the
 * tap duration and interval sliders, and the list of weapon types. The sliders write straight into
 * whichever component is bound when they change. The weapons button instead opens a full-screen
 * EditEvneNexWeaponsView through the shared Defaults instance and copies the selection into the
 * component only when its confirm button is pressed. bindComponent loads just the duration and
 * interval; the overlay is given the component itself when it opens.
 */
package com.pelnotro.jyandroid.Extensions.pubg.componentsettingsview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pelnotro.jyandroid.Extensions.pubg.EditEvneNexWeaponsView;
import com.pelnotro.jyandroid.base.Components.ModifyBindingKeyComponent;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import evnenex.ConditionalEvneNexView;

import editorcomponent.EditorComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import overlay.Defaults;

import java.util.List;

public class ConditionalEvneNexComponentSettingsView extends settingsview.ComponentSettingsView {

    public ModifyBindingKeyComponent bindingKeyComponent;
    public Button editWeaponsButton;
    public View helpButton;
    public FilledSliderWithButtons clickDurationSlider;
    public FilledSliderWithButtons clickIntervalSlider;

    public ConditionalEvneNexComponentSettingsView(@NonNull Context context) {
        super(context);
    }

    public ConditionalEvneNexComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionalEvneNexComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConditionalEvneNexComponentSettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        bindingKeyComponent = findViewById(ResourceIds.ViewIds.modifyBindingKeyComponent);
        helpButton = findViewById(ResourceIds.ViewIds.helpButton);
        editWeaponsButton = findViewById(ResourceIds.ViewIds.editWeaponsButton);
        clickDurationSlider = findViewById(ResourceIds.ViewIds.clickDurationSlider);
        clickIntervalSlider = findViewById(ResourceIds.ViewIds.clickIntervalSlider);
        setBindKeyLabel(bindingKeyComponent.getBindingKeyTextView());
        setChangeKeyButton(bindingKeyComponent.getChangeKeyButton());
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        editWeaponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound component is read at click time. With none bound, the button does
                // nothing and no overlay is created.
                ConditionalEvneNexView evneNexComponent = (ConditionalEvneNexView) getComponent();
                if (evneNexComponent == null) return;
                final Defaults defaults = Defaults.instance;
                // The view is inflated with no parent because it goes into its own window through
                // Defaults.addView, not into this panel's hierarchy.
                final EditEvneNexWeaponsView weaponsView = (EditEvneNexWeaponsView) ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.LayoutIds.editEvneNexWeaponsView, null);
                Size screenSize = com.pelnotro.jyandroid.base.util.AppUtil.Screen.getScreenSize();
                // The window is sized to the full screen and anchored at the top-left corner. The
                // two layout flags let it be laid out across the whole display.
                WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
                windowLayoutParams.width = screenSize.getWidth();
                windowLayoutParams.height = screenSize.getHeight();
                windowLayoutParams.x = 0;
                windowLayoutParams.y = 0;
                windowLayoutParams.gravity = Gravity.TOP|Gravity.LEFT;
                windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                defaults.addView(weaponsView, windowLayoutParams);
                // The overlay is given the component it edits only after it has been added.
                weaponsView.setComponent(evneNexComponent);
                weaponsView.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm replaces the component's weapon list in place: it is cleared,
                        // then each selected type is added in the overlay's order. An empty
                        // selection therefore leaves the list empty, and the same list object
                        // stays attached to the component.
                        List<Integer> selectedWeapons = weaponsView.getSelectedWeaponTypes();
                        evneNexComponent.getEvneNexWeapons().clear();
                        for (Integer weapon: selectedWeapons) {
                            evneNexComponent.getEvneNexWeapons().add(weapon);
                        }
                        defaults.removeView(weaponsView);
                    }
                });
                // Cancel only closes the overlay and leaves the weapon list as it was.
                weaponsView.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaults.removeView(weaponsView);
                    }
                });
            }
        });
        // Both sliders are limited to the range 1 to 300.
        clickDurationSlider.setValueRange(new Range<Integer>(1, 300));
        clickIntervalSlider.setValueRange(new Range<Integer>(1, 300));
        clickDurationSlider.setOnValueChangeListener(new FilledSliderWithButtons.OnValueChangeListener() {
            @Override
            public float onValueChange(FilledSliderWithButtons slider, float value) {
                // With no bound component, the change is dropped and 0 is returned. Otherwise the
                // value is truncated for the component (150.9 stores 150) and the float is
                // returned unchanged.
                if (getComponent() == null) return 0;
                ((ConditionalEvneNexView) getComponent()).setClickDuration((int) value);
                return value;
            }
        });
        clickIntervalSlider.setOnValueChangeListener(new FilledSliderWithButtons.OnValueChangeListener() {
            @Override
            public float onValueChange(FilledSliderWithButtons slider, float value) {
                if (getComponent() == null) return 0;
                ((ConditionalEvneNexView) getComponent()).setClickInterval((int) value);
                return value;
            }
        });
    }

    @Override
    public void bindComponent(EditorComponent component) {
        super.bindComponent(component);
        if (component == null) return;
        // The early return keeps the null slider fields from being used before initViews has run.
        if (!areViewsInitialized()) return;
        ConditionalEvneNexView evneNexComponent = (ConditionalEvneNexView) component;
        clickDurationSlider.setValue(evneNexComponent.getClickDuration());
        clickIntervalSlider.setValue(evneNexComponent.getClickInterval());
    }
}
