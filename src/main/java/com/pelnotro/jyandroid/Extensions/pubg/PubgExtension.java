package com.pelnotro.jyandroid.Extensions.pubg;

import android.os.IBinder;

import androidx.annotation.NonNull;

import com.pelnotro.jyandroid.Extensions.GeneralRC.GeneralRCExtension;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.RootFloatingPanelView;
import com.pelnotro.jyandroid.base.util.AppUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import actionparser.ActionParser;
import app.plugin.PluginManager;
import app.plugin.PluginRegistry;
import app.plugin.PluginService;
import app.plugin.UiListener;
import componentinfo.ComponentHeader;
import componenttype.PadTypeKey;
import componenttype.TapTypeKey;
import editor.EditorBase;
import editor.InputEventHandler;
import editorcomponent.EditorComponent;
import injection.InputInjector;
import input.EventType;
import input.InputEvent;
import input.KeyInputEvent;
import input.MouseMoveInputEvent;
import logging.Logger;
import mode.WorkMode;
import pubgcomponents.CancelHouyaoComponent;
import pubgcomponents.SwitchZoomingComponent;
import scripttype.ScriptTypeKey;
import widget.SelectableButton;

/**
 * The pubg plug-in (id com.pelnotro.pubgplugin), which PluginManager starts like the
 * recoil-control one: its keymap components and their parser (PubgComponentFactory), the takeover
 * of the touches that its recognition map's regions pick (PubgTouchController), dragged by the
 * mouse, that map's tile on the root panel (edited in the recoil-control plug-in's map editor),
 * and the link to the recoil-control plug-in that its script keys talk to.
 */
public class PubgExtension extends PluginService implements PluginRegistry, InputEventHandler, UiListener {

    /** The server folder of the recognition maps; the selected one is loaded. */
    public static final String RECOGNITION_MAP_KEY = "com.pelnotro.pubgplugin.recognitionMap";

    public final PluginManager eventBus = PluginManager.getInstance();
    public final RecoilControl recoilControl = new RecoilControl();
    public PubgTouchController touchController;

    /** How the scope-zoom switch changes the zoom; the order of its settings view's segments. */
    public enum SwitchType {
        CYCLE,
        TOGGLE
    }

    public PubgExtension() {
        setPluginId("com.pelnotro.pubgplugin");
    }

    @Override
    public void onCreate() {
        eventBus.addPluginListener(this);
        eventBus.registerRegistry(this, null);
    }

    @Override
    public void onDestroy() {
        InputInjector.getInstance().removeEventHandler(this);
        eventBus.removeUiListener(this);
        eventBus.removeDataProvider(this);
        eventBus.removePluginListener(this);
        eventBus.removeRegistry(this);
    }

    public class ExtensionBinder extends PluginService.PluginBinder {
        @Override
        public void attach(PluginService.PluginBinder binder) {
            if (binder == this) {
                start();
            }
        }
    }

    @NonNull
    @Override
    public IBinder createBinder() {
        return new ExtensionBinder();
    }

    /**
     * Takes device input and hands its parser to the key mapper, then loads the recognition map; in
     * mouse mode, where it takes touches over, its map's tile goes on the root panel.
     */
    public void start() {
        touchController = new PubgTouchController();
        if (AppUtil.getWorkMode() == WorkMode.WangzuoMode) {
            eventBus.addUiListener(this);
        }
        eventBus.addDataProvider(this);
        InputInjector.getInstance().addEventHandler(this);
        reloadRecognition();
    }

    /** Loads the selected recognition map into the touch takeover. */
    public void reloadRecognition() {
        final ServerApi2 server = ServerApi2.getInstance();
        server.loadFolder(RECOGNITION_MAP_KEY, (error, files, fileToPull) -> {
            if (error != null || fileToPull == null) {
                Logger.log("No pubg recognition map: " + error);
                return;
            }
            server.loadSession(fileToPull, (sessionError, session) -> {
                if (sessionError != null) {
                    Logger.log("Error while getting pubg recognition map: " + sessionError);
                    return;
                }
                touchController.loadComponents(session.data);
            });
        });
    }

    /**
     * In mouse mode, mouse moves drag the touch taken over last and the touches go to the
     * takeover; in touch mode the touches are the recoil plug-in's (its finger regions).
     */
    @Override
    public boolean onInputEvents(LinkedList<InputEvent> events) {
        if (AppUtil.getWorkMode() != WorkMode.WangzuoMode) {
            return false;
        }
        for (Iterator<InputEvent> iterator = events.iterator(); iterator.hasNext(); ) {
            InputEvent event = iterator.next();
            if (event.getType() == EventType.MouseMoveEvent && touchController.peekPointer() != -1) {
                touchController.moveCursor(((MouseMoveInputEvent) event).dx, ((MouseMoveInputEvent) event).dy);
                iterator.remove();
            }
        }
        return touchController.onInputEvents(events);
    }

    /** The recognition map's tile, which the recoil plug-in's map editor opens on its folder. */
    @Override
    public void onViewAttached(RootFloatingPanelView panelView) {
        PluginService.PluginBinder recoil = eventBus.getPluginBinder("com.pelnotro.generalrcplugin");
        if (recoil != null) {
            ((GeneralRCExtension) recoil.extension).addMapTile(panelView, "识别区域", RECOGNITION_MAP_KEY);
        }
    }

    @Override
    public ActionParser createParser() {
        return new PubgComponentFactory();
    }

    @Override
    public List<Entry> getEntries() {
        return new LinkedList<>();
    }

    @Override
    public EditorComponent createComponent(Map<String, Object> map, EditorBase editor) {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(map);
        SelectableButton component = null;
        if (header.typeName.equals(TapTypeKey.getKey())) {
            component = new CancelHouyaoComponent(editor.getContext());
        } else if (header.typeName.equals(PadTypeKey.getKey())) {
            component = new SwitchZoomingComponent(editor.getContext());
        } else if (header.typeName.equals(ScriptTypeKey.getKey())) {
            component = new ScriptTypeKey(editor.getContext());
        }
        if (component != null) {
            component.loadFrom(map);
        }
        return component;
    }

    @Override
    public void dispatchComponent(EditorComponent component, EditorBase editor) {
    }

    public RecoilControl getRecoilControl() {
        return recoilControl;
    }

    /** The link to the recoil-control plug-in: a script's key reaches it as a press of that key. */
    public class RecoilControl {
        public void notifyKey(int keyCode) {
            PluginService.PluginBinder binder = eventBus.getPluginBinder("com.pelnotro.generalrcplugin");
            if (binder == null || !(binder.extension instanceof InputEventHandler)) {
                return;
            }
            LinkedList<InputEvent> events = new LinkedList<>();
            events.add(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, keyCode, true));
            events.add(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, keyCode, false));
            ((InputEventHandler) binder.extension).onInputEvents(events);
        }
    }
}
