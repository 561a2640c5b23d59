package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ResourceIds;

import java.util.Locale;

import ui.overlay.OverlayView;

/** The recoil HUD (layout general_rc_floating_panel): the current level, base value and stance. */
public class GeneralRCFloatingPanel extends OverlayView {

    public TextView stateLabel;

    public static class PanelState {
        public final int level;
        public final int baseValue;
        public final StanceNames.Stance stance;

        public PanelState(int level, int baseValue, StanceNames.Stance stance) {
            this.level = level;
            this.baseValue = baseValue;
            this.stance = stance;
        }
    }

    public GeneralRCFloatingPanel(@NonNull Context context) {
        super(context);
    }

    public GeneralRCFloatingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralRCFloatingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GeneralRCFloatingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void afterInflate() {
        stateLabel = findViewById(ResourceIds.ViewIds.rcStateLabel);
    }

    /** Levels show from 1, as the F1..F10 keys that select them. */
    public void updateState(PanelState state) {
        stateLabel.setText(String.format(Locale.ROOT, "%d | %d | %s",
                state.level + 1, state.baseValue, StanceNames.stanceName(state.stance)));
    }
}
