/*
 * Floating panel that holds the map editor's five buttons. Once inflated, each button's click is
 * forwarded to the matching method of the adapter it has been given. Clicks do nothing until an
 * adapter is set.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import ui.overlay.OverlayView;
import com.pelnotro.jyandroid.ResourceIds;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeneralRCMapPanelView extends OverlayView {
    /**
     * Null until setMapPanelViewAdapter is called; clicks that arrive before then are ignored.
     */
    public MapPanelViewAdapter mapPanelViewAdapter;
    public Button closeButton;
    public Button resetButton;
    public Button saveButton;
    public Button addFingerButton;
    public Button addFireButton;
    public boolean dragging = false;

    /**
     * One callback per panel button, each given the button that was clicked.
     */
    public static abstract class MapPanelViewAdapter {
        public abstract void onSave(Button button);
        public abstract void onReset(Button button);
        public abstract void onClose(Button button);
        public abstract void onAddFingerRegion(Button button);
        public abstract void onAddFireRegion(Button button);
    }

    public void setMapPanelViewAdapter(MapPanelViewAdapter adapter) {
        mapPanelViewAdapter = adapter;
    }

    public MapPanelViewAdapter getMapPanelViewAdapter() {
        return mapPanelViewAdapter;
    }

    public GeneralRCMapPanelView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor with the XML attributes; it and the other
     * constructors only pass their arguments on to OverlayView.
     */
    public GeneralRCMapPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralRCMapPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GeneralRCMapPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        // Buttons are looked up here because children exist only once inflation has finished; each
        // id must be in the layout, since findViewById returns null for a missing one.
        super.onFinishInflate();

        closeButton = findViewById(ResourceIds.ViewIds.closeButton);
        resetButton = findViewById(ResourceIds.ViewIds.resetButton);
        saveButton = findViewById(ResourceIds.ViewIds.saveButton);
        addFingerButton = findViewById(ResourceIds.ViewIds.addFingerRegionButton);
        addFireButton = findViewById(ResourceIds.ViewIds.addFireRegionButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the view this listener was set on, here the close button; the other
                // listeners follow the same pattern.
                Button button = (Button) v;
                if (mapPanelViewAdapter != null) {
                    mapPanelViewAdapter.onClose(button);
                }
            }
        });

        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (mapPanelViewAdapter != null) {
                    mapPanelViewAdapter.onReset(button);
                }
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (mapPanelViewAdapter != null) {
                    mapPanelViewAdapter.onSave(button);
                }
            }
        });

        addFingerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (mapPanelViewAdapter != null) {
                    mapPanelViewAdapter.onAddFingerRegion(button);
                }
            }
        });

        addFireButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (mapPanelViewAdapter != null) {
                    mapPanelViewAdapter.onAddFireRegion(button);
                }
            }
        });
    }


}
