package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.R;

import app.overlay2.OverlayManager;
import app.plugin.PluginManager;
import ui.overlay.OverlayView;

/**
 * The root floating panel (layout RootFloatingPanelLayout) that the ball opens: a row of entries,
 * one 50 dp cell each. Its own entries open the keymap list and the keymap editor; each plug-in
 * that listens (UiListener) adds its items through addContent as the panel is built.
 */
public class RootFloatingPanelView extends OverlayView {

    public ViewGroup componentsParent;

    public RootFloatingPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void afterInflate() {
        componentsParent = findViewById(R.id.panel_components);
        findViewById(R.id.keymap_list_entry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openKeymapList();
            }
        });
        findViewById(R.id.editor_entry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayManager.getInstance().hidePanel();
                OverlayManager.getInstance().startScriptSession();
                // The editor opens the keymap in use, so that saving updates it.
                OverlayManager.getInstance().scriptSession.loadKeymap(ServerApi2.getInstance().getCurrentUser());
            }
        });
        PluginManager.getInstance().onViewAttached(this);
    }

    /**
     * The keymap list entry: the panel closes and the keymap list (SelectKeymapContainerView,
     * layout select_keymap) is shown here; that list comes with its own issue.
     */
    public void openKeymapList() {
        OverlayManager.getInstance().hidePanel();
    }

    public ViewGroup getComponentsParentView() {
        return componentsParent;
    }

    public void addContent(View view, int index) {
        componentsParent.addView(view, index);
    }
}
