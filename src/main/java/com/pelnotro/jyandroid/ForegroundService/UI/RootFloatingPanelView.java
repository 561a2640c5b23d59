package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.SelectKeymapModule.SelectKeymapContainerView;
import com.pelnotro.jyandroid.R;

import java.util.ArrayList;

import app.overlay2.OverlayManager;
import app.ui.binding.SelectKeymapBinding;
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
     * layout select_keymap) opens in its own overlay window, in place of one already open.
     */
    public void openKeymapList() {
        OverlayManager manager = OverlayManager.getInstance();
        manager.hidePanel();
        for (OverlayView shown : new ArrayList<>(manager.overlayViews)) {
            if (shown instanceof SelectKeymapContainerView) {
                manager.removeOverlay(shown);
            }
        }
        SelectKeymapContainerView keymapList = SelectKeymapBinding.inflate(LayoutInflater.from(getContext())).getRoot();
        manager.addOverlayCentered(keymapList, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public ViewGroup getComponentsParentView() {
        return componentsParent;
    }

    public void addContent(View view, int index) {
        componentsParent.addView(view, index);
    }
}
