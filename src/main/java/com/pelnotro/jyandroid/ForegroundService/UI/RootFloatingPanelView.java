package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.R;

import java.util.ArrayList;

import app.overlay2.OverlayManager;
import app.ui.binding.SelectKeymapBinding;
import app.plugin.PluginAttributes;
import app.plugin.PluginManager;
import ui.overlay.OverlayView;

/**
 * The root floating panel (layout RootFloatingPanelLayout) that the ball opens: a row of entries,
 * one 50 dp cell each. Its own entries open the keymap list and the keymap editor; each plug-in
 * that listens (UiListener) adds its items through addContent as the panel is built, and each
 * running plug-in's settings entry (PluginAttributes: label and layout) opens its layout as a page.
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
        for (PluginAttributes attributes : PluginManager.getInstance().getAttributes()) {
            for (int i = 0; i < attributes.getCost(); i++) {
                int layout = attributes.getValue(i);
                TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.root_panel_entry, componentsParent, false);
                entry.setText(attributes.getLabel(i));
                entry.setOnClickListener(v -> openPage(LayoutInflater.from(getContext()).inflate(layout, null)));
                componentsParent.addView(entry);
            }
        }
    }

    /** The keymap list entry: the keymap list (SelectKeymapContainerView, layout select_keymap) as a page. */
    public void openKeymapList() {
        openPage(SelectKeymapBinding.inflate(LayoutInflater.from(getContext())).getRoot());
    }

    /**
     * The panel closes and the page opens full-screen in its own overlay window, in place of an open
     * page of the same class. A page that is no OverlayView (a plug-in's layout) opens inside one.
     */
    public void openPage(View page) {
        OverlayManager manager = OverlayManager.getInstance();
        manager.hidePanel();
        for (OverlayView shown : new ArrayList<>(manager.overlayViews)) {
            if (page.getClass().equals(shown.getTag())) {
                manager.removeOverlay(shown);
            }
        }
        OverlayView window = page instanceof OverlayView ? (OverlayView) page : new OverlayView(getContext());
        if (window != page) {
            window.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        window.setTag(page.getClass());
        manager.addOverlayCentered(window, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public ViewGroup getComponentsParentView() {
        return componentsParent;
    }

    public void addContent(View view, int index) {
        componentsParent.addView(view, index);
    }
}
