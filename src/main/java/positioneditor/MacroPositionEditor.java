package positioneditor;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationPositionEditorPanel;
import com.pelnotro.jyandroid.R;

import editor.EditorBase;
import editorcomponent.EditorComponent;
import macro.AbstractMacroOperation;
import macro.MacroOperation;
import operations.SwipeOperation;
import widget.SelectableButton;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A position-edit session of a macro: over the whole screen it shows one draggable point, labelled
 * with the operation's number, for each operation that has a frame (and a second one, its number
 * with a prime, for a swipe's end), and the panel with the
 * confirm, reset and cancel buttons. The operations keep their frames until they commit.
 */
public class MacroPositionEditor extends EditorBase {

    public MacroOperationPositionEditorPanel positionPanel;
    public final int selectedIndex;
    private final Map<MacroOperation, EditorComponent> points = new IdentityHashMap<>();
    private final Map<MacroOperation, EditorComponent> endPoints = new IdentityHashMap<>();

    /** selectedIndex: the number (from 0) of the operation whose point is selected first. */
    public MacroPositionEditor(Context context, WindowManager windowManager, int selectedIndex) {
        super(context, windowManager);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void show() {
        super.show();
        positionPanel = (MacroOperationPositionEditorPanel) LayoutInflater.from(getContext())
                .inflate(R.layout.macro_position_editor_panel, null, false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getOverlayWindowManager().addView(positionPanel, params);
    }

    public void dismiss() {
        hide();
        if (positionPanel.isAttachedToWindow()) {
            getOverlayWindowManager().removeView(positionPanel);
        }
    }

    /** Removes every point. */
    public void reset() {
        clearComponents();
        points.clear();
        endPoints.clear();
    }

    public void setOperations(List<MacroOperation> operations) {
        for (int i = 0; i < operations.size(); i++) {
            MacroOperation operation = operations.get(i);
            Rect frame = operation instanceof AbstractMacroOperation ? ((AbstractMacroOperation) operation).getFrame() : null;
            if (frame == null) {
                continue;
            }
            SelectableButton point = addPoint(String.valueOf(i + 1), frame);
            points.put(operation, point);
            if (operation instanceof SwipeOperation) {
                endPoints.put(operation, addPoint((i + 1) + "'", ((SwipeOperation) operation).endFrame));
            }
            if (i == selectedIndex) {
                selectComponent(point);
            }
        }
    }

    private SelectableButton addPoint(String label, Rect frame) {
        SelectableButton point = new SelectableButton(getContext());
        point.setText(label);
        point.setFrame(frame);
        onComponentAdded(point);
        return point;
    }

    /** The point of an operation, or null when it has none. */
    public EditorComponent getPoint(MacroOperation operation) {
        return points.get(operation);
    }

    /** The end point of a swipe operation, or null. */
    public EditorComponent getEndPoint(MacroOperation operation) {
        return endPoints.get(operation);
    }
}
