package fingerregion;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import geometry.Vector2;
import injection.InputInjector;
import input.EventType;
import input.GestureListener;
import input.InputEvent;
import input.TouchEvent;
import serializer.FrameParser;

import com.pelnotro.jyandroid.base.util.AppUtil;

/**
 * Touch-mode recoil output. A physical touch that starts in a finger region of the loaded map is
 * taken over: it is removed from the input batch and pressed, moved and released again through
 * InputInjector, shifted by the recoil moves it receives as the recoil controller's output.
 */
public class FingerRegionHandler implements GestureListener {

    public volatile List<Rect> regions = new ArrayList<>();
    public int fingerPointerId = -1;
    public int injectedPointerId = -1;
    public float fingerX;
    public float fingerY;
    public float offsetX;
    public float offsetY;

    /** Reads the finger regions of a map saved by the map editor (GeneralRCController). */
    @SuppressWarnings("unchecked")
    public void loadMap(Map<String, Object> map) {
        List<Rect> loaded = new ArrayList<>();
        List<Map<String, Object>> frames = (List<Map<String, Object>>) map.get("fingerRegionComponents");
        if (frames != null) {
            for (Map<String, Object> frame : frames) {
                FrameParser parser = new FrameParser();
                parser.parse(frame);
                loaded.add(parser.getFrame());
            }
        }
        regions = loaded;
    }

    /** Takes over the finger's touches; returns whether nothing of the batch is left. */
    public synchronized boolean handleEvents(LinkedList<InputEvent> events) {
        InputInjector injector = InputInjector.getInstance();
        for (Iterator<InputEvent> iterator = events.iterator(); iterator.hasNext(); ) {
            InputEvent event = iterator.next();
            if (event.getType() != EventType.TouchEvent) {
                continue;
            }
            TouchEvent touch = (TouchEvent) event;
            if (touch.action == TouchEvent.TouchAction.down && fingerPointerId == -1 && inRegion(touch)) {
                fingerPointerId = touch.pointerId;
                fingerX = touch.x;
                fingerY = touch.y;
                offsetX = 0;
                offsetY = 0;
                injectedPointerId = injector.touchDown(fingerX, fingerY);
            } else if (touch.pointerId != fingerPointerId) {
                continue;
            } else if (touch.action == TouchEvent.TouchAction.move) {
                fingerX = touch.x;
                fingerY = touch.y;
                injector.touchMove(injectedPointerId, fingerX + offsetX, fingerY + offsetY);
            } else if (touch.action == TouchEvent.TouchAction.up) {
                injector.touchUp(injectedPointerId, fingerX + offsetX, fingerY + offsetY);
                fingerPointerId = -1;
                injectedPointerId = -1;
            }
            iterator.remove();
        }
        return events.isEmpty();
    }

    /** A recoil move: the taken-over finger is pulled by it. */
    @Override
    public synchronized void moveCursor(int dx, int dy) {
        if (injectedPointerId == -1) {
            return;
        }
        offsetX += dx;
        offsetY += dy;
        InputInjector.getInstance().touchMove(injectedPointerId, fingerX + offsetX, fingerY + offsetY);
    }

    public boolean inRegion(TouchEvent touch) {
        for (Rect rect : regions) {
            if (AppUtil.isPointInRect(rect, new Vector2(touch.x, touch.y))) {
                return true;
            }
        }
        return false;
    }
}
