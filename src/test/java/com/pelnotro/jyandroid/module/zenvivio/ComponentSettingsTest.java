package com.pelnotro.jyandroid.module.zenvivio;

import static com.pelnotro.jyandroid.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.BasicSettingsView;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.JoystickComponentSettingsViewSC;
import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.MultifunctionalSettingsViewWangzuo;
import com.pelnotro.jyandroid.MainApp.LoginActivity;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.module.zenvivio.componentsettingsview.MainViewComponentSettingsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.overlay2.OverlayManager;
import editorcomponent.EditorComponent;
import hotkeys.Hotkey;
import keymapcomponents.ActionComponent;
import keymapcomponents.DragComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MouseComponent;
import zenvivio.ZenviVio;

/** The component settings panel of the editor that the overlay opens (Wangzuo mode). */
@RunWith(RobolectricTestRunner.class)
public class ComponentSettingsTest {

    private ZenviVio editor;

    /** The editor as the root panel's entry opens it for a new keymap, signed out. */
    @Before
    public void openNewKeymap() throws Exception {
        startService();
        ServerApi2.getInstance().setCurrentKeymap(null);
        AccountManager.getInstance().logout();
        editor = openEditor();
    }

    @After
    public void closeEditor() {
        OverlayManager.getInstance().releaseScriptSession();
        idle(0);
    }

    private EditorComponent add(Class<? extends EditorComponent> type, int left) throws Exception {
        EditorComponent component = editor.createComponent(type);
        component.setFrame(new Rect(left, 100, left + 80, 180));
        editor.onComponentAdded(component);
        return component;
    }

    /** A tap on the component, which selects it and opens its settings. */
    private ComponentSettingsContainerViewWangzuo open(EditorComponent component) {
        tap(component, 5, 5);
        return (ComponentSettingsContainerViewWangzuo) editor.getEditorView();
    }

    private static View settingsOf(ComponentSettingsContainerViewWangzuo panel) {
        assertEquals(1, panel.settingsContainer.getChildCount());
        return panel.settingsContainer.getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(EditorComponent component) {
        return (Map<String, Object>) component.toSaveData().get("data");
    }

    @Test
    public void tapOpensTheComponentsSettingsAndCloseRemovesThePanel() throws Exception {
        EditorComponent keyboard = add(KeyComponent.class, 100);
        ComponentSettingsContainerViewWangzuo panel = open(keyboard);

        assertTrue(windows().contains(panel));
        assertSame(keyboard, panel.getComponent());
        assertEquals(0xFFE1E6FC, ((ColorDrawable) panel.keyboardButton.getBackground()).getColor());
        assertEquals(panel.getContext().getColor(R.color.panelButtonColor),
                ((ColorDrawable) panel.mouseButton.getBackground()).getColor());
        assertSame(BasicSettingsView.class, settingsOf(panel).getClass());

        panel.closeButton.performClick();
        idle(0);
        assertNull(editor.getEditorView());
        assertTrue(!windows().contains(panel));
    }
    @Test
    public void typeButtonsConvertTheComponentUnlessLoginOrTheOnlyOneRuleStopsThem() throws Exception {
        add(ActionComponent.class, 400);
        EditorComponent keyboard = add(KeyComponent.class, 100);
        ComponentSettingsContainerViewWangzuo panel = open(keyboard);

        panel.mouseButton.performClick();
        EditorComponent mouse = editor.getSelectedComponent();
        assertSame(MouseComponent.class, mouse.getClass());
        assertEquals(new Rect(100, 100, 180, 180), mouse.getFrame());
        assertTrue(editor.getComponents().contains(mouse) && !editor.getComponents().contains(keyboard));
        assertSame(mouse, panel.getComponent());
        assertSame(mouse, ((BasicSettingsView) settingsOf(panel)).getComponent());
        assertEquals(0xFFE1E6FC, ((ColorDrawable) panel.mouseButton.getBackground()).getColor());

        panel.joystickButton.performClick();
        idle(0);
        assertEquals("已存在摇杆，不能重复添加", OverlayManager.getInstance().toastView.toastText.getText().toString());
        assertSame(mouse, editor.getSelectedComponent());

        panel.otherButton.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertSame(mouse, editor.getSelectedComponent());
        assertSame(mouse, panel.getComponent());
    }

    @Test
    public void changeKeyBindsTheNextKeyEvenToALongPressDragAndTheRowShowsItAtOnce() {
        touch(editor.overlayView, MotionEvent.ACTION_DOWN, 300, 300);
        idle(600);
        touch(editor.overlayView, MotionEvent.ACTION_UP, 300, 300);
        DragComponent drag = (DragComponent) editor.getSelectedComponent();
        BasicSettingsView settings = (BasicSettingsView) settingsOf(open(drag));
        key(30);
        assertTrue(drag.getHotkey().isEmpty());

        settings.changeKeyButton.performClick();
        key(31);
        assertEquals(new Hotkey(31, -1), drag.getHotkey());
        assertEquals("2", settings.bindKeyLabel.getText().toString());
        key(32);
        assertEquals(new Hotkey(31, -1), drag.getHotkey());
    }

    @Test
    public void eachSettingsViewWritesItsChangesIntoTheComponentsSavedMap() throws Exception {
        // Binding key and size (BasicSettingsView)
        EditorComponent keyboard = add(KeyComponent.class, 100);
        BasicSettingsView basic = (BasicSettingsView) settingsOf(open(keyboard));
        basic.sizeRow.slider.plusButton.performClick();
        assertEquals(81, keyboard.toSaveData().get("width"));
        assertEquals(81, keyboard.toSaveData().get("height"));
        basic.changeKeyButton.performClick();
        assertEquals("请按下按键", basic.bindKeyLabel.getText().toString());
        key(30);
        assertEquals(30, ((Map<?, ?>) keyboard.toSaveData().get("hotkey")).get("keyCode"));
        editor.getEditorView().closeButton.performClick();

        // A drag, which has no type button of its own (MultifunctionalSettingsViewWangzuo)
        EditorComponent drag = add(DragComponent.class, 300);
        MultifunctionalSettingsViewWangzuo multi = (MultifunctionalSettingsViewWangzuo) settingsOf(open(drag));
        multi.sizeRow.slider.minusButton.performClick();
        assertEquals(79, drag.toSaveData().get("width"));
        editor.getEditorView().closeButton.performClick();

        // Stick (JoystickComponentSettingsViewSC)
        EditorComponent stick = add(ActionComponent.class, 500);
        JoystickComponentSettingsViewSC joystick = (JoystickComponentSettingsViewSC) settingsOf(open(stick));
        joystick.binding.sensitivitySlider.plusButton.performClick();
        joystick.binding.rotationSlider.plusButton.performClick();
        joystick.binding.inverseYMode.getChildAt(1).performClick();
        assertEquals(51.0, data(stick).get("sensitivity"));
        assertEquals(1.0, data(stick).get("rotation"));
        assertEquals(1.0, data(stick).get("inverseY"));
        editor.getEditorView().closeButton.performClick();

        // View (MainViewComponentSettingsView)
        EditorComponent view = add(MainViewComponent.class, 700);
        MainViewComponentSettingsView mainView = (MainViewComponentSettingsView) settingsOf(open(view));
        mainView.binding.sliderTwelfth.minusButton.performClick();
        mainView.binding.switchFourth.performClick();
        mainView.binding.segmentedGroupSecond.getChildAt(1).performClick();
        assertEquals(49.0, ((java.util.List<?>) data(view).get("sliders")).get(11));
        assertEquals(true, ((java.util.List<?>) data(view).get("switches")).get(3));
        assertEquals(1.0, ((java.util.List<?>) data(view).get("modes")).get(1));
    }
}
