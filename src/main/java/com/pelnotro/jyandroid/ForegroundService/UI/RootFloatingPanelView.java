package com.pelnotro.jyandroid.ForegroundService.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.R;

import app.overlay2.OverlayManager;
import app.plugin.PluginAttributes;
import app.plugin.PluginManager;
import ui.overlay.OverlayView;

/**
 * The root floating panel (layout RootFloatingPanelLayout) that the ball opens: a row of entries,
 * one 50 dp cell each. Its own entries open the keymap list (OverlayManager's ball controller) and
 * the keymap editor; each plug-in that listens (UiListener) adds its items through addContent as
 * the panel is built, and each running plug-in's settings entry (PluginAttributes: label and
 * layout) opens its layout as the page of OverlayManager's panel controller.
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
                OverlayManager.getInstance().hidePanel();
                OverlayManager.getInstance().startBallController();
            }
        });
        findViewById(R.id.editor_entry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayManager.getInstance().hidePanel();
                OverlayManager.getInstance().startScriptSession();
                // The editor opens the keymap in use, so that saving updates it.
                OverlayManager.getInstance().scriptSession.loadKeymap(ServerApi2.getInstance().getCurrentKeymap());
            }
        });
        PluginManager.getInstance().onViewAttached(this);
        for (PluginAttributes attributes : PluginManager.getInstance().getAttributes()) {
            for (int i = 0; i < attributes.getCount(); i++) {
                int layout = attributes.getLayout(i);
                TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.root_panel_entry, componentsParent, false);
                entry.setText(attributes.getLabel(i));
                entry.setOnClickListener(v -> {
                    OverlayManager.getInstance().startPanelController();
                    LayoutInflater.from(getContext()).inflate(layout, OverlayManager.getInstance().panelController.page);
                });
                componentsParent.addView(entry);
            }
        }
    }

    public ViewGroup getComponentsParentView() {
        return componentsParent;
    }

    public void addContent(View view, int index) {
        componentsParent.addView(view, index);
    }
}
