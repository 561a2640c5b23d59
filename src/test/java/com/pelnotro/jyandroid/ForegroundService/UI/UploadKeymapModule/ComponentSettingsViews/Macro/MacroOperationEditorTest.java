package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationViews.MacroOperationViewContainer;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.PressReleaseMacroOperationEditorView;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.ResetViewMacroEditorView;
import com.pelnotro.jyandroid.module.zenvivio.macro.macrooperationeditorview.TriggerRecoilControlMacroEditorView;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.overlay2.OverlayManager;
import defaultaction.DefaultAction;
import editorcomponent.EditorComponent;
import hotkeys.Hotkey;
import input.TouchEvent;
import inputhost.InputHost;
import keyinput.KeyInputManager;
import keymapcomponents.MacroComponent;
import macro.AbstractMacroOperation;
import macro.MacroOperation;
import mode.WorkMode;
import operations.SwipeOperation;
import positioneditor.MacroPositionEditor;
import zenvivio.ZenviVio;

/** The macro editor's jobs, from a macro component of the keymap editor opened from the root panel. */
@RunWith(RobolectricTestRunner.class)
public class MacroOperationEditorTest {

    private static final String TYPE = "com.pelnotro.macro.operation:";

    private OverlayManager manager;
    private ZenviVio editor;
    private MacroComponent macro;
    private MacroOperationEditor macroEditor;

    @Before
    public void openMacroEditor() throws Exception {
        startService();
        MainService.getInstance().setPackage("com.tencent.ig");
        manager = OverlayManager.getInstance();
        ServerApi2.getInstance().setCurrentKeymap(null);
        editor = openEditor();
        // a tap adds a key, whose settings panel's script button makes it a macro
        tap(editor.overlayView, 100, 100);
        tap(editor.getSelectedComponent(), 5, 5);
        click(editor.editorView.findViewById(R.id.scriptButton));
        macro = (MacroComponent) editor.getSelectedComponent();
        macroEditor = openOperationEditor(macro);
    }

    @After
    public void exit() {
        if (manager.scriptSession != null) {
            manager.releaseScriptSession();
        }
        idle(0);
    }

    private MacroOperationEditor openOperationEditor(MacroComponent component) {
        tap(component, 5, 5);
        MacroSettingsView settings = (MacroSettingsView) editor.editorView.settingsContainer.getChildAt(0);
        click(settings.editMacroButton);
        assertTrue(windows().contains(settings.operationEditor));
        return settings.operationEditor;
    }

    private static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, dx, dy);
        touch(view, MotionEvent.ACTION_UP, dx, dy);
    }

    private MacroOperationViewContainer row(int index) {
        return (MacroOperationViewContainer) macroEditor.operationContainer.getChildAt(index);
    }

    private List<String> savedTypes() {
        List<String> types = new ArrayList<>();
        for (Map<String, Object> operation : macro.getMacroOperations()) {
            types.add(((String) operation.get("type")).substring(TYPE.length()));
        }
        return types;
    }

    @Test
    public void sideButtonsAddEachKindAndRowsMoveAndDelete() {
        for (MacroSideButton button : new MacroSideButton[]{macroEditor.normalTouchButton, macroEditor.pressReleaseButton,
                macroEditor.swipeButton, macroEditor.sleepButton, macroEditor.resetJoystickButton,
                macroEditor.resetViewButton, macroEditor.triggerRecoilButton}) {
            click(button);
        }
        assertEquals(9, macroEditor.operationContainer.getChildCount());
        assertEquals("(9)", row(8).indexLabel.getText().toString());
        assertEquals(new Rect(390, 390, 410, 410), ((AbstractMacroOperation) macroEditor.operations.get(0)).getFrame());
        assertEquals(new Rect(390, 590, 410, 610), ((AbstractMacroOperation) macroEditor.operations.get(4)).getFrame());

        click(row(0).moveDownButton);
        click(row(0).moveUpButton);
        click(row(8).moveDownButton);
        click(row(8).deleteButton);
        click(macroEditor.saveButton);
        assertEquals(List.of("pressrelease", "normaltouch", "sleep", "pressrelease", "swipe", "sleep", "resetjoystick",
                "resetview"), savedTypes());
        assertEquals("PRESS", macro.getMacroOperations().get(0).get("action"));
        assertEquals("RELEASE", macro.getMacroOperations().get(3).get("action"));
        assertEquals(8, macroEditor.operationContainer.getChildCount());
    }

    @Test
    public void rowsEditTheirOperationsValues() {
        click(macroEditor.resetViewButton);
        click(macroEditor.triggerRecoilButton);
        ResetViewMacroEditorView resetView = (ResetViewMacroEditorView) row(0).operationViewFrame.getChildAt(0);
        TriggerRecoilControlMacroEditorView recoil = (TriggerRecoilControlMacroEditorView) row(1).operationViewFrame.getChildAt(0);
        click(((FilledSliderWithButtons) resetView.findViewById(R.id.slider)).plusButton);
        assertEquals("51 毫秒", ((TextView) resetView.findViewById(R.id.value_text)).getText().toString());
        click(((ViewGroup) recoil.findViewById(R.id.segmentedButtonGroup)).getChildAt(1));
        assertTrue(macro.getMacroOperations().isEmpty());

        click(macroEditor.saveButton);
        assertEquals(51, macro.getMacroOperations().get(0).get("duration"));
        assertEquals(false, macro.getMacroOperations().get(1).get("enabled"));
    }

    @Test
    public void positionEditResetsCancelsAndConfirms() {
        click(macroEditor.normalTouchButton);
        AbstractMacroOperation touch = (AbstractMacroOperation) macroEditor.operations.get(0);
        PressReleaseMacroOperationEditorView view = (PressReleaseMacroOperationEditorView) row(0).operationViewFrame.getChildAt(0);

        click(view.binding.actionButton);
        MacroPositionEditor positions = (MacroPositionEditor) macroEditor.getChangePositionEditor();
        assertTrue(windows().contains(positions.positionPanel));
        assertEquals(View.GONE, macroEditor.getVisibility());
        assertEquals(View.GONE, editor.overlayView.getVisibility());
        EditorComponent point = positions.getPoint(touch);
        drag(point, 100, 50);
        assertEquals(new Rect(490, 440, 510, 460), point.getFrame());
        click(positions.positionPanel.resetButton);
        assertEquals(new Rect(390, 390, 410, 410), positions.getPoint(touch).getFrame());
        drag(positions.getPoint(touch), 100, 50);
        click(positions.positionPanel.cancelButton);
        assertNull(macroEditor.getChangePositionEditor());
        assertFalse(windows().contains(positions.positionPanel));
        assertEquals(new Rect(390, 390, 410, 410), touch.getFrame());
        assertEquals(View.VISIBLE, editor.overlayView.getVisibility());

        click(view.binding.actionButton);
        positions = (MacroPositionEditor) macroEditor.getChangePositionEditor();
        drag(positions.getPoint(touch), 100, 50);
        click(positions.positionPanel.confirmButton);
        assertEquals(new Rect(490, 440, 510, 460), touch.getFrame());
        assertEquals(View.VISIBLE, macroEditor.getVisibility());
        assertEquals("(500, 450)", view.binding.valueText.getText().toString());
    }

    @Test
    public void aSwipesEndIsPlacedLikeItsStartAndTheSavedKeymapPlaysIt() throws Exception {
        click(macroEditor.swipeButton);
        SwipeOperation swipe = (SwipeOperation) macroEditor.operations.get(0);
        click(((PressReleaseMacroOperationEditorView) row(0).operationViewFrame.getChildAt(0)).binding.actionButton);
        MacroPositionEditor positions = (MacroPositionEditor) macroEditor.getChangePositionEditor();
        assertEquals(new Rect(490, 390, 510, 410), positions.getEndPoint(swipe).getFrame());
        drag(positions.getEndPoint(swipe), 100, 100);
        click(positions.positionPanel.confirmButton);
        click(macroEditor.saveButton);
        macro.setHotkey(new Hotkey(16, -1));
        click(editor.editorView.closeButton);
        tap(editor.uploadPanel.findViewById(R.id.fourthActionButton));
        waitUntil(() -> KeyInputManager.getInstance().hasActionOfType(DefaultAction.MacroKey.class));

        List<TouchEvent> injected = InputHost.getInstance().injected;
        injected.clear();
        key(16, true);
        waitUntil(() -> injected.size() == 12);
        assertEquals(TouchEvent.TouchAction.down, injected.get(0).action);
        assertEquals(400, injected.get(0).x, 0);
        assertEquals(TouchEvent.TouchAction.move, injected.get(1).action);
        assertEquals(420, injected.get(1).x, 0);
        assertEquals(410, injected.get(1).y, 0);
        assertEquals(TouchEvent.TouchAction.up, injected.get(11).action);
        assertEquals(600, injected.get(11).x, 0);
        assertEquals(500, injected.get(11).y, 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savedOperationsGoWithTheKeymapAndOpenAgainTheSame() throws Exception {
        click(macroEditor.normalTouchButton);
        click(macroEditor.pressReleaseButton);
        click(macroEditor.resetViewButton);
        click(((PressReleaseMacroOperationEditorView) row(0).operationViewFrame.getChildAt(0)).binding.actionButton);
        MacroPositionEditor positions = (MacroPositionEditor) macroEditor.getChangePositionEditor();
        drag(positions.getPoint(macroEditor.operations.get(0)), -100, 100);
        click(positions.positionPanel.confirmButton);
        click(macroEditor.saveButton);
        List<Map<String, Object>> saved = new ArrayList<>();
        for (MacroOperation operation : macroEditor.operations) {
            saved.add(operation.toMap());
        }
        assertEquals(List.of("normaltouch", "pressrelease", "sleep", "pressrelease", "resetview"), savedTypes());

        click(editor.editorView.closeButton);
        assertFalse(windows().contains(macroEditor));
        tap(editor.uploadPanel.findViewById(R.id.fourthActionButton));
        waitUntil(() -> ServerApi2.getInstance().getCurrentKeymap() != null);
        List<Object> components = (List<Object>) ServerApi2.getInstance().getCurrentKeymap().extras.get("components");
        assertEquals(MacroComponent.getTypeName(), ((Map<String, Object>) components.get(0)).get("type"));

        editor = openEditor();
        waitUntil(() -> editor.getComponents().size() == 1);
        macro = (MacroComponent) editor.getComponents().get(0);
        macroEditor = openOperationEditor(macro);
        List<Map<String, Object>> reopened = new ArrayList<>();
        for (MacroOperation operation : macroEditor.operations) {
            reopened.add(operation.toMap());
        }
        assertEquals(saved, reopened);
        assertEquals(new Rect(290, 490, 310, 510), ((AbstractMacroOperation) macroEditor.operations.get(0)).getFrame());
        assertEquals(5, macroEditor.operationContainer.getChildCount());
    }

    @Test
    public void aPresetMacroIsPickedFromTheGamesList() throws Exception {
        PresetMacroListView presets = macroEditor.presetMacroList;
        waitUntil(() -> presets.tableView.getChildCount() == 2);
        View second = presets.tableView.getChildAt(1);
        assertEquals("Quick peek right", ((TextView) second.findViewById(R.id.preset_macro_title_text)).getText().toString());
        assertEquals(View.GONE, presets.emptyText.getVisibility());
        click(second.findViewById(R.id.preset_macro_button));
        assertEquals("macro-peek-right", macro.getPresetMacro());
        assertSame(macro, macroEditor.getComponent());
    }
}
