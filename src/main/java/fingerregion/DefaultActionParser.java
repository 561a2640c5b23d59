package fingerregion;

import android.graphics.Point;
import android.graphics.Rect;

import com.pelnotro.jyandroid.App;

import actionparser.ActionParser;
import componentdata.ComponentCrosshairData;
import componentinfo.ComponentHeader;
import componentinfo.ComponentInfo;
import evnenex.ConditionalEvneNexView;
import keyaction.KeyAction;
import mapping.ComponentTap;
import overlaywidget.OverlayWidget;
import widget.SelectableButton;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The recoil plug-in's parser, which it hands the key mapper (PluginRegistry.createParser): a
 * conditional crazy-tap component becomes taps at its centre, again and again while its key is
 * held. Its weapon list stays in its settings: nothing names a current weapon, so the taps do not
 * wait on one.
 */
public class DefaultActionParser implements ActionParser {

    public DefaultActionParser(int unused) {
    }

    @Override
    public List<ActionNode> createComponents(Map<String, Object> component) {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(component);
        if (!ConditionalEvneNexView.getTypeIdentifier().equals(header.typeName)) {
            return null;
        }
        ComponentCrosshairData data = new ComponentCrosshairData();
        SelectableButton.loadModel(data, component.get("data"));
        ComponentInfo info = new ComponentInfo();
        info.load(component);
        if (info.keys.isEmpty()) {
            return Collections.emptyList();
        }
        Rect frame = header.bounds;
        CrazyTap tap = new CrazyTap(new Point(frame.centerX(), frame.centerY()), data.clickDuration, data.clickInterval);
        return Collections.singletonList(new ActionNode(info.keys, tap, new OverlayWidget(App.getContext(), info.keys, frame)));
    }

    /** While its key is held: a touch down for the click duration, then up for the click interval (ms); release lifts it at once. */
    public static class CrazyTap implements KeyAction {
        public final ComponentTap touch = new ComponentTap();
        public final int clickDuration;
        public final int clickInterval;
        private boolean held;
        private int press;

        public CrazyTap(Point center, int clickDuration, int clickInterval) {
            touch.center = center;
            this.clickDuration = clickDuration;
            this.clickInterval = clickInterval;
        }

        @Override
        public synchronized void onKeyDown(int keyCode) {
            if (held) {
                return;
            }
            held = true;
            int mine = ++press;
            new Thread(() -> tap(mine, keyCode), "crazyTap").start();
        }

        private synchronized void tap(int mine, int keyCode) {
            try {
                while (held && press == mine) {
                    touch.onKeyDown(keyCode);
                    wait(clickDuration);
                    touch.onKeyUp(keyCode);
                    if (held && press == mine) {
                        wait(clickInterval);
                    }
                }
            } catch (InterruptedException e) {
                touch.onKeyUp(keyCode);
            }
        }

        @Override
        public synchronized void onKeyUp(int keyCode, int value) {
            held = false;
            notifyAll();
        }
    }
}
