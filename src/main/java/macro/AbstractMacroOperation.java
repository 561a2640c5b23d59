package macro;

import android.graphics.Rect;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;

import editorcomponent.EditorComponent;
import positioneditor.MacroPositionEditor;

import java.util.HashMap;
import java.util.Map;

/**
 * An operation of a given kind with an optional screen frame (where it touches) and a duration in
 * milliseconds. Its map holds "type" and "duration", and "x", "y", "width", "height" when it has a
 * frame.
 */
public abstract class AbstractMacroOperation implements MacroOperation {

    public final String type;
    public Rect frame;
    public int duration;

    public AbstractMacroOperation(String type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public void setFrame(Rect frame) {
        this.frame = frame;
    }

    public Rect getFrame() {
        return frame;
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return null;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("duration", duration);
        if (frame != null) {
            map.put("x", frame.left);
            map.put("y", frame.top);
            map.put("width", frame.width());
            map.put("height", frame.height());
        }
        return map;
    }

    @Override
    public void fromMap(Map<String, Object> map) {
        duration = ((Number) map.get("duration")).intValue();
        if (map.get("x") != null) {
            int x = ((Number) map.get("x")).intValue();
            int y = ((Number) map.get("y")).intValue();
            frame = new Rect(x, y, x + ((Number) map.get("width")).intValue(), y + ((Number) map.get("height")).intValue());
        }
    }

    @Override
    public void commit(MacroPositionEditor editor) {
        EditorComponent point = editor.getPoint(this);
        if (point != null) {
            frame = point.getFrame();
        }
    }

    @Override
    public void revert(MacroPositionEditor editor) {
        EditorComponent point = editor.getPoint(this);
        if (point != null) {
            point.setFrame(frame);
        }
    }
}
