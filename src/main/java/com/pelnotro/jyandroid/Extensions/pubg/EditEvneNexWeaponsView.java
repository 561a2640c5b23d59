package com.pelnotro.jyandroid.Extensions.pubg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelnotro.jyandroid.R;

import evnenex.ConditionalEvneNexView;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen choice of the weapon types a crazy-tap component works for: one check box a
 * type, in type order, and the confirm and cancel buttons that its opener wires.
 */
public class EditEvneNexWeaponsView extends LinearLayout {

    public Button confirmButton;
    public Button cancelButton;
    public final List<CheckBox> weaponBoxes = new ArrayList<>();

    public EditEvneNexWeaponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        confirmButton = findViewById(R.id.confirmButton);
        cancelButton = findViewById(R.id.cancelButton);
        ViewGroup list = findViewById(R.id.weaponList);
        for (int i = 0; i < list.getChildCount(); i++) {
            weaponBoxes.add((CheckBox) list.getChildAt(i));
        }
    }

    /** Checks the types the component has. */
    public void setComponent(ConditionalEvneNexView component) {
        for (int i = 0; i < weaponBoxes.size(); i++) {
            boolean has = false;
            for (Number weapon : component.getEvneNexWeapons()) {
                has |= weapon.intValue() == i;
            }
            weaponBoxes.get(i).setChecked(has);
        }
    }

    public List<Integer> getSelectedWeaponTypes() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < weaponBoxes.size(); i++) {
            if (weaponBoxes.get(i).isChecked()) {
                selected.add(i);
            }
        }
        return selected;
    }
}
