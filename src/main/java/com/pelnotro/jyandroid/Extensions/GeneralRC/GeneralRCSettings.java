/*
 * Reads and writes the recoil plug-in's settings in a private SharedPreferences file. Getters
 * return the stored value or a default, and setters write through one shared editor: most call
 * commit, while panel position uses apply. Hotkeys are stored as key codes joined with "+" and
 * split back into lists when read.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Size;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.base.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import keys.KeyNames;

/**
 * 游戏厅范型压枪插件的设置。
 * 目前提供以下设置：
 * 悬浮面板按钮位置
 * 启用或关闭压枪
 * 悬浮面板是否可拖动（是否固定面板）
 * 各姿态的手势键
 * 悬浮面板透明度
 * 是否显示悬浮面板
 * 配置方案的切换快捷键
 */
public class GeneralRCSettings {
    public SharedPreferences prefs;
    /**
     * Created once and reused for every write; each setter commits or applies its own changes.
     */
    public SharedPreferences.Editor editor;


    public GeneralRCSettings() {
        prefs = App.getInstance().getSharedPreferences("GeneralRCExtensionSettings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * @return 悬浮面板按钮的初始位置。
     */
    public android.graphics.Point getPanelPosition() {
        // With nothing stored, defaults are fractions of the display size: X of its width, Y of
        // its height. For example, Y is 0.7 × 2400 = 1680 on a 2400-px-tall display.
        Size screenSize = AppUtil.Screen.getDisplaySize();
        return new android.graphics.Point(
                prefs.getInt("panelX", (int) (screenSize.getWidth() * 0.2)),
                prefs.getInt("panelY", (int) (screenSize.getHeight() * 0.7)));

    }

    /**
     * @return 是否启用压枪。
     */
    public boolean isRecoilControlEnabled() {
        return prefs.getBoolean("enableRecoilControl", true);
    }

    /**
     * @return 是否固定悬浮面板。
     */
    public boolean isPanelFixed() {
        return prefs.getBoolean("fixPanel", false);
    }

    public boolean isPanelShown() {
        return prefs.getBoolean("showPanel", true);
    }

    public int getPanelTransparency() {
        // Defaults to 90 when nothing has been stored.
        return prefs.getInt("rcPanelTransparency", 90);
    }

    public List<Integer> getGestureHotkey(StanceNames.Stance stance) {
        // The key uses the stance's ordinal, so CROUCH reads "gestureHotkey1", and reordering
        // Stance would change which stored value each stance gets. A stored "12+34" gives [12,
        // 34], the default gives [-1], and a non-numeric part makes parseInt throw.
        String keys = prefs.getString("gestureHotkey" + stance.ordinal(), "-1");
        List<Integer> list = new ArrayList<>();

        for (String key : keys.split("\\+")) {
            list.add(Integer.parseInt(key));
        }

        return list;
    }

    public List<Integer> getSwitchConfigHotkey(int index) {
        // Holds one default per index from 0 to 9. The default is looked up before the stored
        // value is read, so an index outside that range throws even when a value is stored.
        int[] keycodes = {
                58, 59, 60, 61, 62,
                63, 64, 65, 66, 67
        };
        String keys = prefs.getString(KeyNames.keyFor("switchConfigHotkey", index), String.valueOf(keycodes[index]));
        List<Integer> list = new ArrayList<>();
        for (String key : keys.split("\\+")) {
            list.add(Integer.parseInt(key));
        }
        return list;
    }

    /**
     * @param recoilEnabled 是否启用压枪。
     */
    public void setRecoilControlEnabled(boolean recoilEnabled) {
        editor.putBoolean("enableRecoilControl", recoilEnabled);
        editor.commit();
    }

    /**
     * @param panelFixed 是否固定悬浮面板。
     */
    public void setPanelFixed(boolean panelFixed) {
        editor.putBoolean("fixPanel", panelFixed);
        editor.commit();
    }

    /**
     * Uses apply, which writes to disk in the background, unlike the other setters, which commit
     * synchronously.
     */
    public void setPanelPosition(int x, int y) {
        editor.putInt("panelX", x);
        editor.putInt("panelY", y);
        editor.apply();
    }

    /**
     * @param hotkeys 结成键盘键码的多配置方案切换键。
     */
    public void setSwitchConfigHotkey(int index, List<Integer> hotkeys) {
        // Lists of more than two codes are dropped without any write; otherwise [12, 34] is stored
        // as "12+34".
        if (hotkeys.size() > 2) {
            return;
        }
        editor.putString(KeyNames.keyFor("switchConfigHotkey", index), TextUtils.join("+", hotkeys)).commit();
    }

    /**
     * @param hotkeys 该姿态的手势切换热键
     */
    public void setGestureHotkey(StanceNames.Stance stance, List<Integer> hotkeys) {
        if (hotkeys.size() > 2) {
            return;
        }

        // Stored under the same ordinal-based key that getGestureHotkey reads.
        editor.putString("gestureHotkey" + stance.ordinal(), TextUtils.join("+", hotkeys)).commit();
    }

    public void setPanelTransparency(int value) {
        // The value is stored as given, with no range check.
        editor.putInt("rcPanelTransparency", value).commit();
    }

    public void setPanelShown(boolean shown) {
        editor.putBoolean("showPanel", shown);
        editor.commit();
    }
}
