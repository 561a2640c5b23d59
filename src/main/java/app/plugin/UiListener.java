package app.plugin;

import com.pelnotro.jyandroid.ForegroundService.UI.RootFloatingPanelView;

/** A plug-in that adds its items to the root floating panel (RootFloatingPanelView.addContent). */
public interface UiListener {
    void onViewAttached(RootFloatingPanelView panelView);
}
