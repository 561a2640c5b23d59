/*
 * Lists the three stances and maps each one to its display string, read from string resources.
 * GeneralRCSettings uses the stance ordinals (STAND 0, CROUCH 1, PRONE 2) in its per-stance hotkey
 * keys.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import androidx.annotation.NonNull;

public class StanceNames {
    public enum Stance {
        STAND(),
        CROUCH(),
        PRONE();
        /**
         * Returns a new array on each call, in declaration order.
         */
        static public Stance[] allStances() {
            return new Stance[] {
                    STAND,
                    CROUCH,
                    PRONE
            };
        }
    }

    @NonNull
    public static String stanceName(Stance stance) {
        String stanceName = "";
        // Every Stance value has a case; CROUCH comes last, so it needs no break.
        switch (stance) {
            case STAND:
                stanceName = AppUtil.getString(ResourceIds.StringIds.stanceStand);
                break;
            case PRONE:
                stanceName = AppUtil.getString(ResourceIds.StringIds.stanceProne);
                break;
            case CROUCH:
                stanceName = AppUtil.getString(ResourceIds.StringIds.stanceCrouch);
        }
        return stanceName;
    }

}
