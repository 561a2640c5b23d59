package app.overlay2;

import settingsui.LabeledButton;

import serializer.FrameParser;
import component.MacroComponent;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import ui.overlay.OverlayView;

import types.ComponentType;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.Map;

import logging.Logger;

import input.KeyInputEvent;

@Deprecated
public class ComponentOverlay implements ServerApi2.SessionListener {
    public PanelView panel;
    public Handler handler;

    /**
     * Each component is drawn as a transparent frame with a 2 px white border and a text label.
     * Key input is ignored.
     */
    public class ComponentView extends LabeledButton {

        public ComponentView(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
            setUnselectedBorderWidth(2);
            setUnselectedBorderColor(Color.WHITE);
            setLabelInsets(10,10);
        }

        @Override
        public void onKeyInput(KeyInputEvent event) {
        }
    }

    public class PanelView extends OverlayView {
        public PanelView(@NonNull Context context) {
            super(context);
        }
    }

    /**
     * The panel is built on the application context and starts receiving session changes
     * immediately.
     */
    public ComponentOverlay() {
        this.panel = new PanelView(App.getInstance());
        this.handler = new Handler(Looper.getMainLooper());

        ServerApi2.getInstance().addSessionListener(this);
    }

    @Override
    public boolean onSessionChanged(ServerApi2.UserSession user) {
        // All view changes are posted to the main looper. Its FIFO order makes the clear run
        // before the additions posted below.
        handler.post(new Runnable() {
            @Override
            public void run() {
                panel.removeAllViews();
            }
        });

        LinkedList<Map<String, Object>> components = new LinkedList<>();
        // A missing "components" entry makes addAll throw NullPointerException outside the try,
        // which aborts the whole update.
        components.addAll((AbstractList<Map<String, Object>>)user.data.get("components"));

        for (Map<String, Object> c : components) {
            // Entries without numeric x, y, width, height or type throw and are skipped. A single
            // bad entry never stops the loop.
            try {
                float x = ((Number) c.get("x")).floatValue();
                float y = ((Number) c.get("y")).floatValue();
                float width = ((Number) c.get("width")).floatValue();
                float height = ((Number) c.get("height")).floatValue();
                Map<String, Object> data = (Map<String, Object>)c.get("data");
                int componentType = ((Number) c.get("type")).intValue();
                // Types are matched by enum ordinal, so reordering ComponentType changes which
                // entries match. Other types are ignored.
                if (componentType == ComponentType.MACRO_SC.ordinal()) {
                    MacroComponent mc = new MacroComponent();
                    mc.load(c);
                    ComponentView cv = new ComponentView(panel.getContext());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            panel.addView(cv);
                            cv.setFrame(mc.getFrame());
                            String title = mc.title;
                            // A null or empty title falls back to the default macro label.
                            if (title == null || title.equals("")) {
                                title = AppUtil.getString(ResourceIds.StringIds.defaultMacroLabel);
                            }
                            cv.setTextLabelText(title);
                        }
                    });
                } else if (componentType == ComponentType.NORMAL_TOUCH_POINT_SC.ordinal()) {
                    FrameParser fp = new FrameParser();
                    fp.load(c);
                    ComponentView cv = new ComponentView(panel.getContext());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            panel.addView(cv);
                            cv.setFrame(fp.getFrame());
                            cv.setTextLabelText(AppUtil.getString(ResourceIds.StringIds.touchPointLabel));
                        }
                    });
                }
            } catch (Exception e) {
                Logger.warn("e: " + e);
            }
        }
        return false;
    }

    public void hidePanel() {
        if (!panel.isAttachedToWindow()) {
            return;
        }
        OverlayManager.getInstance().removeOverlay(panel);
    }

    public void showPanel() {
        if (panel.isAttachedToWindow()) {
            return;
        }
        // The panel covers the whole screen from the top-left corner, sized from getRealSize.
        Size screenSize = AppUtil.ScreenUtil.getRealSize();
        OverlayManager.getInstance().addOverlayWithGravity(panel,0,0,screenSize.getWidth(), screenSize.getHeight(),
                Gravity.LEFT | Gravity.TOP,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
