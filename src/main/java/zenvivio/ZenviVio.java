/*
 * Runs an on-screen keymap editor as a set of overlay windows: a toolbar, a settings panel and a
 * component picker, all drawn above a shared overlay view that holds the editable components.
 * Loading turns a saved JSON map into components, building them on a worker thread and posting
 * each one to the main looper. Saving turns them back into a versioned JSON map. show() must run
 * before hide() and before any toolbar button. Between the two calls the editor turns input
 * injection off and receives physical input itself. It routes that input to the selected
 * component, or offers to convert an unbound key component. Touches on the overlay create, select,
 * deselect or resize components, and they share the touchConsumed flag to decide whether lifting
 * the finger clears the selection.
 */
package zenvivio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi.ItemDetail;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;
import com.pelnotro.jyandroid.module.zenvivio.KeymapUploadPanelView;
import com.pelnotro.jyandroid.module.zenvivio.newcomponentselectionmodule.NewComponentSelectionPanelView;

import injection.InputInjector;

import app.overlay2.OverlayManager;

import app.plugin.PluginManager;

import dialog.DialogBuilder;
import dialog.DialogBuilder.DialogButton;

import defaultaction.DefaultAction.KeyStick;

import editor.ComponentSettingsContainerView;
import editor.EditorBase;

import mode.WorkMode;

import hotkeycomponents.HotkeyComponent;

import exceptions.SkipException;

import editorcomponent.ConfigurableItem;
import editorcomponent.EditorComponent;
import editorcomponent.ResizableComponent;

import androidx.annotation.NonNull;

import editor.InputEventHandler;
import callback.ValueCallback;

import componentinfo.ComponentHeader;

import gestures.GestureDetectorBase;
import gestures.TapListenerBase;

import logging.Logger;

import overlay.Defaults;

import utils.DimenUtils;

import hotkeys.Hotkey;

import input.InputEvent;
import input.KeyInputEvent;
import input.MouseMoveInputEvent;
import input.ScrollInputEvent;

import com.google.gson.Gson;

import io.github.g00fy2.versioncompare.Version;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

import keymapcomponents.ActionComponent;
import keymapcomponents.DeviceInfo;
import keymapcomponents.DragComponent;
import keymapcomponents.GamepadComponent;
import keymapcomponents.GestureComponent;
import keymapcomponents.KeyComponent;
import keymapcomponents.MacroComponent;
import keymapcomponents.MainViewComponent;
import keymapcomponents.MouseComponent;
import keymapcomponents.ScrollComponent;
import keymapcomponents.ShapeComponent;
import keymapcomponents.TriggerComponent;

/**
 * The component list, selection, overlayView and the overlay window manager all come from
 * EditorBase. Between show and hide the class is registered with InputInjector, so physical input
 * reaches onInputEvents and not the game.
 */
public class ZenviVio extends EditorBase implements InputEventHandler {

    /**
     * Written into every save, and compared with the version of a loaded keymap in applyKeymap. A
     * keymap saved with a higher version shows a warning but is still loaded.
     */
    public static final String VERSION = "1.0.0";

    /**
     * Picking any of these classes from the selection panel while logged out opens the login
     * screen and creates nothing. buildComponent runs its own, separate login check, and that
     * check covers only TriggerComponent and DeviceInfo.
     */
    public static final List<Class> COMPONENT_TYPES = Arrays.asList(
            DragComponent.class,
            ScrollComponent.class,
            TriggerComponent.class,
            DeviceInfo.class,
            GestureComponent.class
    );

    /**
     * Null whenever no settings panel is attached. showEditorPanel returns early while it is set,
     * and hideEditorView sets it back to null. While it is non-null, the key and scroll handlers
     * skip their conversion dialogs and send input straight to the component.
     */
    public ComponentSettingsContainerView editorView;

    //加载的按键布局详细信息
    public ItemDetail keymapInfo;
    /**
     * The extras map of the last loaded item, or null. reloadSaved rebuilds the editor from this
     * map, so any edit made since the load is thrown away.
     */
    public Map<String, Object> savedData;
    /**
     * Non-null only while the picker window is attached. SelectionPanelHelper.invoke sets it and
     * hideSelectionPanel clears it, and that pairing keeps at most one picker on screen.
     */
    public NewComponentSelectionPanelView componentPanel;
    /**
     * Created in show and set to null in hide. hideViews and showViews use it without a null
     * check, so they may only be called while the editor is shown.
     */
    public KeymapUploadPanelView uploadPanel;
    /**
     * Receives the toolbar's close and save actions. While it is null, both buttons do nothing.
     */
    public KeymapListener listener;
    /**
     * Set from the loaded item, or generated on the first save when it is null. A generated name
     * is kept, so later saves in the same session reuse it.
     */
    public String keymapName = null;
    /**
     * Read and written inside the ZenviVio monitor by show, hide and each toolbar handler, so a
     * button press that arrives after hide does nothing.
     */
    public boolean isShowing = false;

    /**
     * onSave receives the output of buildSaveJson, the current name and the number of components
     * at the moment of the save.
     */
    public interface KeymapListener {
        //保存事件
        void onSave(EditorBase editor, JSONObject saveData, String name, int buttonCount);
        //关闭事件
        void onClose(EditorBase editor);
    }
    
    /**
     * Uses the running service singleton as the context and the shared default window manager, so
     * MainService must be started before an editor is built.
     */
    public ZenviVio() {
        super(MainService.getInstance(), Defaults.windowManager);
    }

    public ComponentSettingsContainerView getEditorView() {
        return editorView;
    }


    public ItemDetail getKeymapInfo() {
        return keymapInfo;
    }

    /**
     * Produces {"version": VERSION, "components": [...]}, with one map per component from
     * toSaveData, in the order that getComponents returns them. Three components give a list of
     * three maps.
     */
    public JSONObject buildSaveJson() {
        List<Map<String, Object>> componentList = new ArrayList<>();
        Map<String, Object> saveJson = new HashMap<>();
        saveJson.put("version", ZenviVio.VERSION);
        saveJson.put("components", componentList);

        for (EditorComponent component : getComponents()) {
            // One component with an empty identifier throws and stops the whole save, so the
            // listener never receives a partial keymap.
            if (component.getComponentIdentifier().equals("")) {
                throw new RuntimeException("The component identifier of the component "
                        + component + " is empty. Did you forget to call setComponentIdentifier(String)"
                        + " after creating the component?");
            }
            componentList.add(component.toSaveData());
        }

        return new JSONObject(saveJson);

    }

    /**
     * Maps the header's type name to a built-in class by comparing strings. TriggerComponent and
     * DeviceInfo give null while logged out, and applyKeymap skips any null result. A name that
     * matches no built-in type is passed to PluginManager. A null type name throws a
     * NullPointerException at the first equals, and the per-component catch in applyKeymap reports
     * it.
     */
    @SuppressWarnings("unchecked")
    public EditorComponent buildComponent(Map<String, Object> overlayInfo)
            throws
            InvocationTargetException,
            NoSuchMethodException,
            IllegalAccessException,
            InstantiationException {
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(overlayInfo);
        String overlayType = header.typeName;
        //动态生成组件
        EditorComponent res = null;
        if (overlayType.equals(KeyComponent.getTypeName()))
            res = createComponent(KeyComponent.class);

        else if (overlayType.equals(DragComponent.getTypeName()))
            res = createComponent(DragComponent.class);

        else if (overlayType.equals(ScrollComponent.getTypeName()))
            res = createComponent(ScrollComponent.class);

        else if (overlayType.equals(TriggerComponent.getTypeName())) {
            // Returns at once, so a trigger is never offered to the plugin fallback either. The
            // same holds for DeviceInfo below.
            if (!AccountManager.getInstance().isLoggedIn()) {
                return null;
            } else {
                res = createComponent(TriggerComponent.class);
            }
        } else if (overlayType.equals(ActionComponent.getTypeName()))
            res = createComponent(ActionComponent.class);
        else if (overlayType.equals(MainViewComponent.getTypeName()))
            res = createComponent(MainViewComponent.class);
        else if (overlayType.equals(ShapeComponent.getTypeName()))
            res = createComponent(ShapeComponent.class);
        else if (overlayType.equals(GestureComponent.getTypeName()))
            res = createComponent(GestureComponent.class);
        else if (overlayType.equals(DeviceInfo.getTypeName())) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                return null;
            } else {
                res = createComponent(DeviceInfo.class);
            }
        } else if (overlayType.equals(MacroComponent.getTypeName())) {
            res = createComponent(MacroComponent.class);
        } else if (overlayType.equals(MouseComponent.getTypeName()))
            res = createComponent(MouseComponent.class);
        else if (overlayType.equals(GamepadComponent.getTypeName()))
            res = createComponent(GamepadComponent.class);

        // Built-in components get their remaining saved fields through loadFrom after
        // construction. Plugin components receive the whole map and the editor when they are
        // created.
        if (res != null) {
            res.loadFrom(overlayInfo);
        } else {
            //加载出来的就是插件类型的overlay
            res = PluginManager.getInstance().createComponent(overlayInfo, this);
        }
        return res;
    }

    /**
     * Only hides the views and keeps them attached, so showViews restores the same state.
     * editorView and componentPanel may be null, but overlayView and uploadPanel must exist.
     */
    public void hideViews() {
        if (editorView != null)
            editorView.setVisibility(View.GONE);
        if (componentPanel != null)
            componentPanel.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        uploadPanel.setVisibility(View.GONE);
    }

    /**
     * Used only by the toolbar's fifth button.
     */
    public final void showComingSoonToast() {
        new ToastMessage("\u656c\u8bf7\u671f\u5f85 Comming soon", ToastView.Style.WARNING)
                .show();
    }

    /**
     * Rebuilds the editor from the last loaded data. When nothing was loaded, it empties the
     * editor instead.
     */
    public void reloadSaved() {
        if (savedData != null)
            applyKeymap(new JSONObject(savedData));
        else
            applyKeymap(null);
    }

    public void setListener(KeymapListener listener) {
        this.listener = listener;
    }

    /**
     * savedData and keymapInfo always follow the argument, and a null info empties the editor.
     */
    public void loadKeymap(ItemDetail info) {
        //更新保存的信息
        if (info == null)
            ZenviVio.this.savedData = null;
        else
            ZenviVio.this.savedData = info.extras;

        keymapInfo = info;
        // Only a keymap with saved data sets its name again below; any other starts unnamed.
        keymapName = null;

        if (ZenviVio.this.savedData == null)
            applyKeymap(null);
        else {
            applyKeymap(new JSONObject(ZenviVio.this.savedData));
            // The name comes from info.item.extras, which is a different map from info.extras. It
            // is cast directly to String.
            keymapName = (String) info.item.extras.get("name");
        }
    }

    /** The latest load; components of an earlier load that arrive after it are dropped. */
    public Object currentLoad;

    /**
     * Deselects before clearing so that no removed component stays selected. It then swaps in a
     * new load token before any parsing. Example: when load A is followed at once by load B, A's
     * worker may still post components, but currentLoad now holds B's token, so A's components are
     * dropped. Null input, unparsable input or a keymap with no components leaves the editor
     * empty.
     */
    public void applyKeymap(JSONObject keymap) {
        if (getSelectedComponent() != null) {
            getSelectedComponent().setSelected(false);
            selectComponent(null);
        }
        clearComponents();
        // The token is compared by identity. Each call creates a fresh Object, so it can never
        // equal the token of any earlier call.
        final Object load = currentLoad = new Object();

        if (keymap == null)
            return;

        // The keymap goes through its string form and is parsed with Gson into a HashMap. Nested
        // objects arrive as maps and lists, and JSON numbers arrive as Double, so every loadFrom
        // must accept Double values.
        Map<String, Object> saveData = new Gson().fromJson(String.valueOf(keymap), HashMap.class);
        if (saveData == null)
            return;

        // A keymap with no version warns and still loads. Example: a saved version "1.2.0" against
        // VERSION "1.0.0" makes isLowerThan true, which shows the newer-version warning, and
        // loading goes on.
        String version = (String) saveData.get("version");
        if (version == null)
            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymap_version_missing), ToastView.Style.WARNING).show();
        else if (new Version(VERSION).isLowerThan(version))
            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymap_version_newer), ToastView.Style.WARNING).show();
        else
            new Version(VERSION).isHigherThan(version);

        // Unchecked cast of the parsed list. If the key is absent, loading stops here and the
        // editor stays empty.
        List<Map<String, Object>> components =
                (List<Map<String, Object>>) saveData.get("components");
        if (components == null)
            return;

        // Components are built off the UI thread, and each one is posted to the main looper, so
        // they are added on the UI thread in list order (a post to the overlay view while it is
        // being attached could pass the ones it still holds). A component that fails to build is
        // logged and reported, and loading continues with the next one.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The thread is started but never joined, so applyKeymap returns before any component
        // appears. Callers must not expect getComponents to hold the loaded components right after
        // this call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Map<String, Object> componentInfo : components) {
                    try {
                        EditorComponent component = buildComponent(componentInfo);
                        if (component != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main looper, so the comparison sees the token
                                    // that the most recent applyKeymap set.
                                    if (currentLoad == load)
                                        onComponentAdded(component);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Logs the map that failed together with its stack trace, so a single bad
                        // entry can be found in a large keymap.
                        Logger.error("\u6620\u5c04\u56fe\u9519\u8bef\u3002componentInfo: " + componentInfo
                                + ". Error: " + Log.getStackTraceString(e));
                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymap_component_load_failed),
                                ToastView.Style.DANGER).show();
                    }
                }
            }
        }).start();
    }


    /**
     * The reverse of hideViews, with the same rule: uploadPanel and overlayView must already
     * exist.
     */
    public void showViews() {
        if (editorView != null)
            editorView.setVisibility(View.VISIBLE);
        if (componentPanel != null)
            componentPanel.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        uploadPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Opens at most one settings panel; a second request while one is open is ignored and keeps
     * the first component. The layout chosen depends on the work mode. The component is attached
     * after the view is added to the window, and the close button removes the panel through
     * hideEditorView.
     */
    public void showEditorPanel(EditorComponent component) {
        if (editorView != null)
            return;

        LayoutInflater inflater = (LayoutInflater) MainService.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (AppUtil.getWorkMode() == WorkMode.WangzuoMode) {
            editorView = (ComponentSettingsContainerView) inflater
                    .inflate(ResourceIds.LayoutIds.editor_view, null, false);
        } else {
            editorView = (ComponentSettingsContainerView) inflater
                    .inflate(ResourceIds.LayoutIds.component_settings_container, null, false);
        }
        editorView.setZenviVio(this);
        Size screenSize = AppUtil.Screen.getScreenSize();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fixed pixel count taken from the screen size, not MATCH_PARENT. For
        // example, a reported size of 2400x1080 gives a panel 1080 px tall.
        params.height = screenSize.getHeight();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // These flags let the window extend to the screen edges and hide the status bar while the
        // window is visible. FLAG_NOT_FOCUSABLE is not set, so unlike the picker and the toolbar,
        // this window can take input focus.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getOverlayWindowManager().addView(editorView, params);
        editorView.setComponent(component);

        editorView.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditorView();
            }
        });
    }

    /**
     * Called for loaded, picked, tapped and dragged components alike. The wrapper lets a tap open
     * settings and still passes every event to the listener the component already had, whose
     * return value decides whether the event is consumed. That listener is called without a null
     * check, so the component must have one before it is added.
     */
    @Override
    public void onComponentAdded(final EditorComponent component) {
        super.onComponentAdded(component);
        final View.OnTouchListener originalListener = component.getOnTouchEventListener();
        final TapListenerBase componentTapListener = new TapListenerBase() {
            @Override
            public void onTap(View v, MotionEvent event) {
                EditorComponent tapped = (EditorComponent) v;
                // v is the component itself, because the listener is set on it. Only
                // ConfigurableItem components open a panel.
                if (component instanceof ConfigurableItem)
                    showEditorPanel(tapped);
            }
        };

        component.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                componentTapListener.onTouch(v, event);
                return originalListener.onTouch(v, event);
            }
        });
    }

    /**
     * Removes the panel only if it is still attached, and always clears the field, so the next
     * showEditorPanel inflates a fresh panel.
     */
    public synchronized void hideEditorView() {
        if (editorView != null && editorView.isAttachedToWindow())
            Defaults.windowManager.removeView(editorView);
        editorView = null;
    }

    /**
     * Set as the toolbar's sixth handler; it opens the picker and keeps the placement state shared
     * by all picks. bounds spans from a quarter to 0.8 of the window size, and anchor starts at
     * its top-left corner. Example: a 1000x800 window gives bounds (250,200)-(800,640) and an
     * anchor at (250,200).
     */
    private class SelectionPanelHelper implements ValueCallback {
        private Rect bounds;
        private Point anchor;
        private final ZenviVio editor;

        public SelectionPanelHelper(final ZenviVio editor) {
            this.editor = editor;

            Size screenSize = AppUtil.Screen.getWindowSize();
            bounds = new Rect((int) (screenSize.getWidth() / 4f),
                    (int) (screenSize.getHeight() / 4f),
                    (int) (screenSize.getWidth() * 0.8f),
                    (int) (screenSize.getHeight() * 0.8f));
            anchor = new Point(bounds.left, bounds.top);
        }

        /**
         * Builds the picker window. Its callback keeps this helper, so placement carries over
         * between picks.
         */
        @Override
        public void invoke(Object v) {
            // One selection panel at a time; hideSelectionPanel allows the next one.
            if (editor.componentPanel != null)
                return;
            Size screenSize = AppUtil.Screen.getScreenSize();
            editor.componentPanel = (NewComponentSelectionPanelView) LayoutInflater.from(getContext())
                    .inflate(ResourceIds.LayoutIds.new_component_selection_panel, null, false);
            editor.componentPanel.setCallback(new SelectionPanelListener(this));

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Four widths of 60 dp by two heights of 69 dp. When dpToPx(60) returns 120 and
            // dpToPx(69) returns 138, the window is 480x276 px, placed 120 px below the top.
            params.width = AppUtil.Screen.dpToPx(60) * 4;
            params.height = AppUtil.Screen.dpToPx(69) * 2;
            params.x = 0;
            params.y = AppUtil.Screen.dpToPx(60);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // A non-focusable window does not take input focus, so key events keep going to the
            // window behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            editor.getOverlayWindowManager().addView(editor.componentPanel, params);
        }
    }

    /**
     * Does nothing when no picker is attached, which lets hide() call it unconditionally.
     */
    public void hideSelectionPanel() {
        if (componentPanel == null)
            return;
        getOverlayWindowManager().removeView(componentPanel);
        componentPanel = null;
    }

    private class SelectionPanelListener implements NewComponentSelectionPanelView.SelectionCallback {
        private final SelectionPanelHelper helper;

        SelectionPanelListener(SelectionPanelHelper helper) {
            this.helper = helper;
        }

        /**
         * The checks run in order: login, then the single-instance limit, then placement and
         * creation. After an early return the picker stays open so the user can choose again.
         * Otherwise it closes.
         */
        @Override
        public <T extends EditorComponent> void onComponentPicked(Class<T> componentClass) {
            // these components require login
            if (COMPONENT_TYPES.contains(componentClass) &&
                    (!AccountManager.getInstance().isLoggedIn())) {
                AccountManager.getInstance();
                AccountManager.showLogin(helper.editor.overlayView);
                return;
            }

            // only one component of these types may exist
            if ((componentClass == ScrollComponent.class
                    || componentClass == ActionComponent.class
                    || componentClass == MainViewComponent.class)
                    && helper.editor.hasComponent(componentClass)) {
                // The format argument is an empty string, so the limit message names no type.
                new ToastMessage(String.format(AppUtil.getString(ResourceIds.StringIds.component_limit_reached), ""), ToastView.Style.WARNING)
                        .show();
                return;
            }

            // When isInside reports the anchor outside the bounds, the anchor goes back to the
            // left edge one row of 100 px lower. Example: with bounds right at 800, the anchor
            // moves 250, 350, … 850. At 850 it goes to x=250 and y grows by 100.
            if (!AppUtil.isInside(helper.bounds, helper.anchor)) {
                helper.anchor.x = helper.bounds.left;
                helper.anchor.y += 100;
            }

            try {
                // Needs a public constructor that takes a Context. The frame is centered on a copy
                // of the anchor, so the offset below does not move a component that is already
                // placed.
                EditorComponent component = componentClass.getConstructor(Context.class)
                        .newInstance(helper.editor.getContext());
                component.setFrame(DimenUtils.centeredRect(
                        new Point(helper.anchor), component.getDefaultSize()));
                helper.editor.onComponentAdded(component);
                helper.editor.selectComponent(component);
            } catch (Exception e) {
            }

            // The next pick lands 100 px to the right.
            helper.anchor.offset(100, 0);
            helper.editor.hideSelectionPanel();
        }

        @Override
        public void onCancel(View v) {
            helper.editor.hideSelectionPanel();
        }
    }


    /**
     * Runs in a fixed order: the overlay is shown, touch handling is attached, injection is turned
     * off, the toolbar is built and added, and the editor is registered for input. isShowing
     * becomes true only after the toolbar exists, so no handler acts on a toolbar that is half set
     * up.
     */
    @Override
    public synchronized void show() {

        showOverlay();


        overlayView.setOnTouchListener(touchListener);

        // Injection stays off until hide turns it back on.
        InputInjector.getInstance().setInjectionEnabled(false);

        uploadPanel = (KeymapUploadPanelView) LayoutInflater.from(getContext())
                .inflate(ResourceIds.LayoutIds.keymap_upload_panel, null, false);
        // Closing is left to the listener, which is expected to call hide.
        uploadPanel.firstTouchHandler = new ValueCallback() {
            @Override
            public void invoke(Object v) {
                //退出按钮
                synchronized (ZenviVio.this) {
                    if (isShowing && listener != null)
                        listener.onClose(ZenviVio.this);
                }
            }
        };
        // Toggles touch pass-through for the overlay. When the overlay is touchable,
        // FLAG_NOT_TOUCHABLE is added and touches go to the windows beneath. Otherwise the default
        // overlay flags plus FLAG_NOT_FOCUSABLE replace the flags. The title and icon show which
        // state applies.
        uploadPanel.secondTouchHandler = new ValueCallback() {
            @Override
            public void invoke(Object v) {
                //锁定
                synchronized (ZenviVio.this) {
                    if (isShowing) {
                        WindowManager.LayoutParams params
                                = (WindowManager.LayoutParams) overlayView.getLayoutParams();
                        // 使 overlay view 不接收触摸事件
                        if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                            // A window with FLAG_NOT_TOUCHABLE receives no touch events at all, so
                            // components cannot be edited until the overlay is unlocked.
                            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                            uploadPanel.titleText.setText(AppUtil.getString(ResourceIds.StringIds.editor_locked));
                            uploadPanel.titleIcon.setImageDrawable(
                                    getContext().getDrawable(ResourceIds.DrawableIds.ic_locked));
                        } else {
                            // change flags to meet the needs of Keymap Editor
                            params.flags = OverlayManager.getDefaultFlags()
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                            uploadPanel.titleText.setText(AppUtil.getString(ResourceIds.StringIds.editor_unlocked));
                            uploadPanel.titleIcon.setImageDrawable(
                                    getContext().getDrawable(ResourceIds.DrawableIds.ic_unlocked));
                        }

                        // Changes to the flags take effect only once the updated params are
                        // applied to the attached window.
                        getOverlayWindowManager().updateViewLayout(overlayView, params);

                    }
                }
            }
        };
        // Drops the current edits and rebuilds from the last loaded data. The rebuild happens
        // asynchronously through applyKeymap.
        uploadPanel.thirdTouchHandler = new ValueCallback() {
            @Override
            public void invoke(Object v) {
                //刷新
                synchronized (ZenviVio.this) {
                    if (isShowing) {
                        reloadSaved();
                    }
                }
            }
        };
        uploadPanel.fourthTouchHandler = new ValueCallback() {
            @Override
            public void invoke(Object v) {
                //保存
                synchronized (ZenviVio.this) {
                    if (isShowing && listener != null) {
                        // For an unnamed keymap, the generated name is the prefix plus four random
                        // characters, and it stays fixed for the session.
                        if (keymapName == null) {
                            keymapName = AppUtil.getString(ResourceIds.StringIds.default_keymap_name_prefix)
                                    + new AppUtil.RandomString(4).generate();
                        }
                        // The JSON is built while the editor monitor is held. A component with an
                        // empty identifier throws here, and the exception leaves the handler.
                        listener.onSave(ZenviVio.this,
                                buildSaveJson(), keymapName, getComponents().size());
                    }
                }
            }
        };
        uploadPanel.fifthTouchHandler = new ValueCallback() {
            @Override
            public void invoke(Object v) {
                //暂未实现
                showComingSoonToast();
            }
        };

        // A draggable toolbar of 336x50 dp at the top center. Being non-focusable, it lets key
        // input pass through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = AppUtil.Screen.dpToPx(336);
        params.height = AppUtil.Screen.dpToPx(50);
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getOverlayWindowManager().addView(uploadPanel, params);
        uploadPanel.setDraggable(true);
        // From here on, onInputEvents receives physical input until hide removes the handler.
        InputInjector.getInstance().addEventHandler(ZenviVio.this);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.editor_opened_hint),
                        ToastMessage.DEFAULT_DELAY, ToastView.Style.DEFAULT).show();
            }
        });
        isShowing = true;
        // Assigned last, so the picker can only open once isShowing is already true.
        uploadPanel.sixthTouchHandler = new SelectionPanelHelper(this);
    }

    @Override
    public void onEditorRequested(EditorComponent component) {
        // Requests from components go through the same single-panel rule as taps.
        showEditorPanel(component);
    }

    /**
     * The base class does the conversion. Here the hotkey carries across: from hotkey to hotkey
     * (only if the target accepts one), from hotkey to trigger, and from trigger to hotkey. An
     * empty hotkey is never copied, so the target keeps its own. If a component is both a
     * HotkeyComponent and a TriggerComponent, only its hotkey is used. Any other pair transfers
     * nothing.
     */
    @Override
    public <T extends EditorComponent>
    EditorComponent convertComponent(EditorComponent from, Class<T> toClass)
            throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException,
            InstantiationException {
        EditorComponent res = super.convertComponent(from, toClass);

        if (from instanceof HotkeyComponent) {
            Hotkey prevHotkey = ((HotkeyComponent) from).getHotkey();
            if (res instanceof HotkeyComponent && ((HotkeyComponent) res).acceptsHotkey()) {
                if (!prevHotkey.isEmpty())
                    ((HotkeyComponent) res).setHotkey(prevHotkey);
            } else if (res instanceof TriggerComponent) {
                if (!prevHotkey.isEmpty())
                    ((TriggerComponent) res).setTriggerHotkey(prevHotkey);
            }
        } else if (from instanceof TriggerComponent) {
            Hotkey prevHotkey = ((TriggerComponent) from).getTriggerHotkey();
            if (res instanceof HotkeyComponent && ((HotkeyComponent) res).acceptsHotkey()) {
                if (!prevHotkey.isEmpty())
                    ((HotkeyComponent) res).setHotkey(prevHotkey);
            }
        }

        return res;
    }

    @Override
    public synchronized void hide() {
        // The input handler goes first, so no event arrives during teardown. uploadPanel must
        // exist, so hide may only follow show.
        InputInjector.getInstance().removeEventHandler(this);
        hideEditorView();

        getOverlayWindowManager().removeView(uploadPanel);
        hideOverlay();
        hideSelectionPanel();
        uploadPanel = null;
        InputInjector.getInstance().setInjectionEnabled(true);


        isShowing = false;
    }

    /**
     * True while a conversion dialog is pending. Until one of its buttons clears the flag, scroll
     * events and key events for an unbound KeyComponent are dropped. Key events for any other
     * selected component still get through.
     */
    public boolean keyInProgress = false;

    /**
     * Walks the batch without removing any events, and looks only at the currently selected
     * component. Conversion happens on the UI thread through posts or dialogs.
     */
    @Override
    public boolean onInputEvents(LinkedList<InputEvent> events) {
        ListIterator<InputEvent> iter = events.listIterator();

        while (iter.hasNext()) {
            InputEvent e = iter.next();
            switch (e.getType()) {
                // Only the exact class KeyComponent qualifies, not a subclass, and only with no
                // hotkey and no MainViewComponent yet. Example: dx=20, dy=25 gives a distance of
                // about 32.0, which is over 30, so the component converts. dx=18, dy=24 gives
                // exactly 30, which does not.
                case MouseMoveEvent: {
                    final EditorComponent component = getSelectedComponent();
                    // A KeyComponent without hotkey is converted when the mouse moves.
                    if (component == null) {
                        break;
                    }
                    if (component.getClass() == KeyComponent.class) {
                        Hotkey curHotkey = ((KeyComponent) component).getHotkey();
                        if (!curHotkey.isEmpty())
                            break;

                        // Accidental movement tolerance up to 30px
                        MouseMoveInputEvent event = (MouseMoveInputEvent) e;
                        if (Math.sqrt(event.dx * event.dx + event.dy * event.dy) > 30
                                && !hasComponent(MainViewComponent.class)) {
                            overlayView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Several move events can each post before the first post
                                        // runs. This check inside the post makes only the first
                                        // one convert.
                                        if (!hasComponent(MainViewComponent.class))
                                            selectComponent(convertComponent(component,
                                                    MainViewComponent.class));
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                        }
                    }
                    break;
                }
                case KeyEvent:
                    synchronized (ZenviVio.this) {
                        final EditorComponent component = getSelectedComponent();
                        if (component == null)
                            break;
                        // A KeyComponent without hotkey may be converted by some keys.
                        if (component.getClass() == KeyComponent.class
                                && ((KeyComponent) component).getHotkey().isEmpty()) {
                            // While the dialog is pending, the event is dropped and never reaches
                            // the component.
                            if (keyInProgress)
                                break;

                            KeyInputEvent event = (KeyInputEvent) e;
                            try {
                                // Only a key-down of W, A, S or D offers the action conversion.
                                // SkipException jumps to the shared delivery path in the catch
                                // below.
                                if (event.isDown &&
                                        (event.keyCode == KeyStick.A
                                                || event.keyCode == KeyStick.W
                                                || event.keyCode == KeyStick.S
                                                || event.keyCode == KeyStick.D)) {

                                    // When an ActionComponent already exists or a settings panel
                                    // is open, the key is passed to the component without a
                                    // dialog.
                                    if (hasComponent(ActionComponent.class)
                                            || editorView != null)
                                        throw new SkipException(0);
                                    //弹出dialog
                                    final DialogBuilder builder = new DialogBuilder(
                                            overlayView,
                                            AppUtil.getString(ResourceIds.StringIds.convert_component_title),
                                            AppUtil.getString(ResourceIds.StringIds.convert_component_message));
                                    builder.addButton(new DialogButton(
                                            AppUtil.getString(ResourceIds.StringIds.convert_to_action),
                                            DialogButton.ButtonStyle.DEFAULT,
                                            new DialogButton.DialogButtonListener() {
                                                @Override
                                                public void onClick(DialogButton dialog) {
                                                    //转化为动作组件
                                                    try {
                                                        selectComponent(convertComponent(component,
                                                                ActionComponent.class));
                                                    } catch (Exception ex) {
                                                    }
                                                    keyInProgress = false;
                                                }
                                            }));
                                    builder.addButton(new DialogButton(
                                            AppUtil.getString(ResourceIds.StringIds.cancel_convert),
                                            DialogButton.ButtonStyle.CANCEL,
                                            new KeyPressCallback(this, component, event)));
                                    // Set at once under the lock, so later events in this batch
                                    // and in later batches are dropped before the dialog is even
                                    // shown.
                                    keyInProgress = true;
                                    overlayView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            builder.show();
                                        }
                                    });
                                } else if (event.isDown && event.keyCode == 65534 && editorView == null) {
                                    // The key is not forwarded if a component already uses it
                                    boolean alreadyBound = false;
                                    for (EditorComponent c : getComponents()) {
                                        // Compared with equals against Hotkey(65534, -1), the same
                                        // pair this branch reserves. A component bound to that
                                        // pair keeps the key away from the selected component.
                                        if (c instanceof HotkeyComponent && ((HotkeyComponent) c).getHotkey().equals(new Hotkey(65534, -1))) {
                                            alreadyBound = true;
                                            break;
                                        }
                                    }
                                    if (!alreadyBound)
                                        throw new SkipException(0);
                                } else {
                                    // Every other key, including the key-up of W, A, S or D, goes
                                    // to the component.
                                    throw new SkipException(0);
                                }
                            } catch (SkipException ex) {
                                component.onKeyEvent(event);
                            }

                        } else {
                            // A bound key, or any component that is not an unbound KeyComponent,
                            // receives the event directly, even while keyInProgress is set.
                            component.onKeyEvent((KeyInputEvent) e);
                        }
                    }
                    break;
                // A negative delta maps to 65528, and any other delta, zero included, maps to
                // 65527. An unbound KeyComponent is offered a scroll conversion unless a
                // ScrollComponent exists or a settings panel is open. In every other case the
                // component gets a synthesized press and, 10 ms later, a release.
                case ScrollEvent:
                    synchronized (ZenviVio.this) {
                        final EditorComponent component = getSelectedComponent();
                        if (component == null)
                            break;
                        if (keyInProgress)
                            break;

                        ScrollInputEvent event = (ScrollInputEvent) e;
                        final int keycode;

                        if (event.delta < 0)
                            keycode = 65528;
                        else
                            keycode = 65527;

                        try {
                            if (component.getClass() == KeyComponent.class
                                    && ((KeyComponent) component).getHotkey().isEmpty()) {
                                if (hasComponent(ScrollComponent.class)
                                        || editorView != null)
                                    throw new SkipException(0);

                                //显示一个dialog
                                final DialogBuilder builder = new DialogBuilder(
                                        getOverlayView(),
                                        AppUtil.getString(ResourceIds.StringIds.convert_component_title),
                                        AppUtil.getString(ResourceIds.StringIds.convert_component_message));
                                builder.addButton(new DialogButton(
                                        AppUtil.getString(ResourceIds.StringIds.convert_to_scroll),
                                        DialogButton.ButtonStyle.DEFAULT,
                                        new DialogButton.DialogButtonListener() {
                                            @Override
                                            public void onClick(DialogButton dialog) {
                                                //转为滑动组件
                                                try {
                                                    selectComponent(convertComponent(component, ScrollComponent.class));
                                                } catch (Exception ex) {
                                                }
                                                keyInProgress = false;
                                            }
                                        }));
                                builder.addButton(new DialogButton(
                                        AppUtil.getString(ResourceIds.StringIds.cancel_convert),
                                        DialogButton.ButtonStyle.CANCEL,
                                        new MouseClickCallback(this, component, keycode)));
                                keyInProgress = true;
                                getOverlayView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        builder.show();
                                    }
                                });
                            } else {
                                throw new SkipException(0);
                            }
                        } catch (SkipException ex) {
                            // Emulate a mouse click.
                            component.onKeyEvent(new KeyInputEvent(KeyInputEvent.KeyEventSource.MOUSE, keycode, true));
                            // The release is posted to the overlay view's queue, so it arrives
                            // after the press even though the press is delivered from here.
                            getOverlayView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    component.onKeyEvent(new KeyInputEvent(KeyInputEvent.KeyEventSource.MOUSE, keycode, false));
                                }
                            }, 10L);
                        }
                    }
                    break;
            }
        }

        // Returns true only for an empty batch. Any batch with events returns false, whatever
        // happened to them.
        return events.size() != 0 ? false : true;
    }

    /**
     * ACTION_DOWN resets touchConsumed, and ACTION_UP deselects unless a tap, a drag start or a
     * pinch set the flag. Every event goes to the gesture handler, then the tap listener, then the
     * scale detector. Returning true lets the overlay keep the whole gesture.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchConsumed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!touchConsumed)
                        selectComponent(null);
                    break;
            }

            gestureHandler.handleTouch(v, event);
            tapListener.handleTouch(v, event);

            scaleDetector.onTouchEvent(event);
            return true;
        }
    };

    /**
     * In WangzuoMode, a tap creates a KeyComponent centered on the tap point, selects it and marks
     * the touch consumed, so ACTION_UP keeps the selection. In any other mode it does nothing.
     */
    public TapListenerBase tapListener = new TapListenerBase() {
        @Override
        public void onTap(View v, MotionEvent event) {
            if (AppUtil.getWorkMode() == WorkMode.WangzuoMode) {
                KeyComponent component = new KeyComponent(getContext());
                onComponentAdded(component);
                component.setFrame(DimenUtils.centeredRect(
                        new Point((int) event.getX(), (int) event.getY()),
                        component.getDefaultSize()
                ));
                selectComponent(component);
                touchConsumed = true;
            }
        }
    };


    /**
     * Runs on the main looper after the touch-down that posted it. In WangzuoMode it places a
     * DragComponent at the down point with automatic hotkey changes off, selects it, and hands it
     * to the handler so later moves can set its end point.
     */
    class DelayedComponentStart implements Runnable {
        private final MotionEvent event;
        private final GestureHandler handler;

        DelayedComponentStart(GestureHandler handler, MotionEvent event) {
            this.handler = handler;
            this.event = event;
        }

        @Override
        public void run() {
            if (AppUtil.getWorkMode() == WorkMode.WangzuoMode) {
                DragComponent movingComponent = new DragComponent(handler.editor.getContext());
                handler.editor.onComponentAdded(movingComponent);
                movingComponent.setFrame(DimenUtils.centeredRect(
                        new Point((int) event.getX(), (int) event.getY()),
                        movingComponent.getDefaultSize()
                ));
                movingComponent.setEnableAutoHotkeyChange(false);
                handler.editor.selectComponent(movingComponent);
                handler.editor.touchConsumed = true;
                handler.movingComponent = movingComponent;
            }
        }
    }

    /**
     * movingComponent exists from the delayed start until touch-up. Once the finger is more than
     * 35 px from the component's frame center, isDragged turns on and each later move sets the end
     * point. Example: with the center at (100,100), a move to (130,120) gives about 36.1 px and
     * starts the drag. That move does not set the end point; the next one does.
     */
    private class GestureHandler extends GestureDetectorBase {
        private final ZenviVio editor;
        private DragComponent movingComponent;
        private boolean isDragged = false;

        GestureHandler(ZenviVio editor) {
            this.editor = editor;
        }

        @Override
        public void onTouchMove(View v, MotionEvent event) {
            if (AppUtil.getWorkMode() == WorkMode.WangzuoMode) {
                if (this.movingComponent != null) {
                    if (isDragged) {
                        this.movingComponent.setEndPosition(
                                new Point((int) event.getX(), (int) event.getY()));
                    } else if (Math.hypot(event.getX() - this.movingComponent.getFrame().centerX(),
                            event.getY() - this.movingComponent.getFrame().centerY()) > 35) {
                        isDragged = true;
                    }
                }
            }
        }

        @Override
        public void onTouchDown(View v, MotionEvent event) {
            // Every touch-down posts a DragComponent creation to the main looper. It happens after
            // the current event, which is why touchConsumed is set later. The task gets its own copy
            // of the event, since the system recycles the event after dispatch.
            new Handler(Looper.getMainLooper()).post(new DelayedComponentStart(this, MotionEvent.obtain(event)));
        }

        @Override
        public void onTouchUp(View v, MotionEvent event) {
            // Resetting both fields means the next touch starts with a new component and must
            // cross the 35 px threshold again.
            this.movingComponent = null;
            isDragged = false;
        }
    }

    /**
     * Built with this editor, and used only when a touch arrives, after construction is complete.
     */
    public GestureDetectorBase gestureHandler = new GestureHandler(this);

    /**
     * Set by the tap listener, the delayed drag start and the pinch handler. Read on ACTION_UP.
     */
    public boolean touchConsumed = false;

    /**
     * Sends the key-up for the key that KeyPressCallback replayed, with the same key code and
     * KEYBOARD as the source.
     */
    private class KeyReleaseTask implements Runnable {
        private final KeyPressCallback callback;

        KeyReleaseTask(KeyPressCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.component.onKeyEvent(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, callback.keyEvent.keyCode, false));
        }
    }


    /**
     * The cancel button of the W, A, S, D dialog. Key events for this component were dropped while
     * the dialog was pending, so the press is replayed here and paired with its own release 10 ms
     * later. The flag is cleared before the release, so input flows again at once.
     */
    private class KeyPressCallback implements DialogButton.DialogButtonListener {
        private final ZenviVio editor;
        private final EditorComponent component;
        private final KeyInputEvent keyEvent;

        KeyPressCallback(ZenviVio editor,
                         EditorComponent component,
                         KeyInputEvent keyEvent) {
            this.editor = editor;
            this.component = component;
            this.keyEvent = keyEvent;
        }

        @Override
        public void onClick(DialogButton dialog) {
            // Emulate the key wasn't special.
            component.onKeyEvent(new KeyInputEvent(KeyInputEvent.KeyEventSource.KEYBOARD, keyEvent.keyCode, true));
            editor.keyInProgress = false;
            editor.overlayView.postDelayed(new KeyReleaseTask(this), 10L);
        }
    }

    /**
     * Sends the mouse key-up that pairs with MouseClickCallback's press, using the same code.
     */
    private class MouseReleaseTask implements Runnable {
        private final MouseClickCallback callback;

        MouseReleaseTask(MouseClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.component.onKeyEvent(new KeyInputEvent(
                    KeyInputEvent.KeyEventSource.MOUSE,
                    callback.code,
                    false));
        }
    }


    /**
     * The cancel button of the scroll dialog. It delivers the code worked out from the scroll
     * direction as a mouse press, clears keyInProgress and schedules the release 10 ms later.
     */
    private class MouseClickCallback implements DialogButton.DialogButtonListener {
        private final ZenviVio editor;
        private final EditorComponent component;
        private final int code;

        MouseClickCallback(ZenviVio editor,
                           EditorComponent component,
                           int code) {
            this.editor = editor;
            this.component = component;
            this.code = code;
        }

        @Override
        public void onClick(DialogButton dialog) {
            // Emulate a plain mouse click.
            component.onKeyEvent(new KeyInputEvent(
                    KeyInputEvent.KeyEventSource.MOUSE,
                    code,
                    true));
            editor.keyInProgress = false;
            editor.overlayView.postDelayed(new MouseReleaseTask(this), 10L);
        }
    }

    /**
     * Pinching resizes the selected component if it is a ResizableComponent and isResizable is
     * true. It also marks the touch consumed, so lifting the fingers keeps the selection.
     */
    public ScaleGestureDetector scaleDetector = new ScaleGestureDetector(
            App.getContext(),
            new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(@NonNull ScaleGestureDetector detector) {
                    EditorComponent component = getSelectedComponent();
                    if (component != null && component instanceof ResizableComponent) {
                        ResizableComponent resizable = (ResizableComponent) component;
                        if (resizable.isResizable()) {
                            double size = resizable.getSize();
                            // Magnify the scale factor
                            size *= Math.pow(detector.getScaleFactor(), 3);
                            resizable.setSize((int) size);
                            touchConsumed = true;
                        }
                    }

                    // Returning true tells the detector the event was handled, so each later
                    // factor is measured from this event and the factors compound from one call to
                    // the next.
                    return true;
                }

                @Override
                public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
                    // Returning true lets the detector go on to report onScale for this gesture.
                    return true;
                }

                @Override
                public void onScaleEnd(@NonNull ScaleGestureDetector detector) {

                }
            }
    );
}
