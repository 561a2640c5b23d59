package operations;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.PressReleaseMacroOperationEditorView;

import editorcomponent.EditorComponent;
import macro.AbstractMacroOperation;
import macro.MacroOperationView;
import positioneditor.MacroPositionEditor;
import utils.DimenUtils;

import java.util.Map;

/**
 * A swipe from the operation's frame to its end frame that lasts its duration. The end is a second
 * point of the position editor (100 px right of the start until it is moved, or when none is
 * saved), saved as the centre "endX", "endY".
 */
public class SwipeOperation extends AbstractMacroOperation {

    public Rect endFrame;

    public SwipeOperation() {
        super("com.pelnotro.macro.operation:swipe", 200);
    }

    @Override
    public void setFrame(Rect frame) {
        super.setFrame(frame);
        if (endFrame == null && frame != null) {
            endFrame = new Rect(frame);
            endFrame.offset(100, 0);
        }
    }

    @Override
    public MacroOperationView createView(MacroOperationEditor host) {
        return PressReleaseMacroOperationEditorView.create(host, this, host.getContext().getString(R.string.macro_swipe));
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (endFrame != null) {
            map.put("endX", endFrame.centerX());
            map.put("endY", endFrame.centerY());
        }
        return map;
    }

    @Override
    public void fromMap(Map<String, Object> map) {
        super.fromMap(map);
        endFrame = null;
        setFrame(frame);
        if (map.get("endX") != null && frame != null) {
            endFrame = DimenUtils.createFrame(new Point(((Number) map.get("endX")).intValue(), ((Number) map.get("endY")).intValue()),
                    new Size(frame.width(), frame.height()));
        }
    }

    @Override
    public void commit(MacroPositionEditor editor) {
        super.commit(editor);
        EditorComponent end = editor.getEndPoint(this);
        if (end != null) {
            endFrame = end.getFrame();
        }
    }

    @Override
    public void revert(MacroPositionEditor editor) {
        super.revert(editor);
        EditorComponent end = editor.getEndPoint(this);
        if (end != null) {
            end.setFrame(endFrame);
        }
    }
}
