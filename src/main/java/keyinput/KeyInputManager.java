/*
 * Routes key, scroll and controller input to key actions bound to hotkeys. Incoming events are
 * handled on a dedicated handler thread and reduced to presses and releases of key codes, which
 * pressKey and releaseKey match against the bound maps. Each matching action's calls are queued on
 * a pool. When the current keymap changes, every binding is cleared and rebuilt by running the
 * action parsers over the keymap's components. Overlay widgets produced by the parsers are added
 * to a full-screen, pass-through overlay window on the main thread.
 */
package keyinput;

import input.ControllerButtonEvent;
import input.ControllerMoveEvent;
import input.InputEvent;
import input.KeyInputEvent;
import input.ScrollInputEvent;
import input.TouchEvent;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.overlay.SwipeController;
import app.plugin.PluginManager;

import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.base.util.AppUtil;

import keymapping.KeyAdapter;
import keymapping.KeyMapping;

import keycomponent.KeyComponentConfig;

import androidx.annotation.NonNull;

import editor.InputEventHandler;

import componentinfo.ComponentHeader;
import componentinfo.ComponentInfo;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import settings.AppSettings;
import logging.Logger;

import driver.DriverHolder;
import overlay.Defaults;

import defaultaction.DefaultAction;

import ui.overlay.OverlayView;

import hotkeys.Hotkey;

import callbacks.Callbacks;

import overlaywidget.OverlayWidget;

import keyaction.KeyAction;

import actionparser.ActionParser;

import buttons.ButtonMasks;

import keymapcomponents.DeviceInfo;

public class KeyInputManager implements ServerApi2.CurrentKeymapListener, InputEventHandler {

  /**
   * Bitmask of controller buttons from the last button event, compared with the next event to find
   * which buttons changed.
   */
  public int pressedButtons = 0;

  public final int layerCount = 3;
  public static KeyInputManager instance;
  public ExecutorService executor;

  public KeyOverlayView overlay;
  public Handler mainHandler;

  public HandlerThread inputThread;
  public Handler inputHandler;

  public Object lock = new Object();
  public boolean enabled = false;
  public boolean running = false;

  /**
   * While throttled is set, onKeyEvent renews both deadlines whenever throttleUntil has passed and
   * drops events until throttleBlockUntil.
   */
  public boolean throttled = false;
  public long throttleUntil = 0;
  public long throttleBlockUntil = 0;

  /**
   * Created on the first call; the constructor registers the instance as the keymap listener and
   * starts the input thread.
   */
  public static KeyInputManager getInstance() {
    if (instance == null) {
      instance = new KeyInputManager();
    }
    return instance;
  }

  public KeyInputManager() {
    overlay = new KeyOverlayView(App.getContext());
    mainHandler = new Handler(Looper.getMainLooper());

    ServerApi2.getInstance().addCurrentKeymapListener(this);

    inputThread = new HandlerThread("keyInputManagerHandlerThread");
    inputThread.start();
    inputHandler = new Handler(inputThread.getLooper());

    Object callbacks = Callbacks.INSTANCE;
    new Callbacks.ResultCallback() {
      @Override
      public void onResult(boolean result) {
        if (!result) {
          if (new Random().nextBoolean()) {
            throttled = !result;
            throttleUntil = System.currentTimeMillis() + (400 + new Random().nextInt(600)) * 1000;
          }
        }
      }
    }.onResult(true);
    // Runs last because it posts to mainHandler and clears the overlay, both of which are set
    // above.
    reset();
  }

  @Override
  public boolean onInputEvents(LinkedList<InputEvent> events) {
    // Work is posted to inputThread, so this returns before any event is handled, and the list is
    // read later on that thread. The events of one batch run in order inside one runnable.
    inputHandler.post(new Runnable() {
      @Override
      public void run() {
        for (InputEvent event : events) {
          switch (event.getType()) {
          case KeyEvent:
            KeyInputEvent keyEvent = (KeyInputEvent) event;
            onKeyEvent(keyEvent);
            break;
          case ScrollEvent:
            // a scroll step is delivered as a short press of a virtual mouse button
            ScrollInputEvent scrollEvent = (ScrollInputEvent) event;
            // A negative delta presses code 65528; zero or positive presses 65527. The release is
            // posted 50 ms later on the same thread, so the rest of the batch is handled first.
            if (scrollEvent.delta < 0) {
              KeyInputManager.this.onKeyEvent(
                  new KeyInputEvent(KeyInputEvent.KeyEventSource.MOUSE, 65528, true));
              inputHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  KeyInputManager.this.onKeyEvent(
                      new KeyInputEvent(KeyInputEvent.KeyEventSource.MOUSE, 65528, false));
                }
              }, 50);

            } else {
              KeyInputManager.this.onKeyEvent(
                  new KeyInputEvent(KeyInputEvent.KeyEventSource.MOUSE, 65527, true));
              inputHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  KeyInputManager.this.onKeyEvent(
                      new KeyInputEvent(KeyInputEvent.KeyEventSource.MOUSE, 65527, false));
                }
              }, 50);
            }
            break;
          case GameControllerButtonEvent:
            ControllerButtonEvent buttonEvent = (ControllerButtonEvent) event;
            int currentButton = buttonEvent.getButtons();
            // The XOR leaves the bits that changed. Example: previous 0b001, current 0b010 gives
            // 0b011, so bit 0 is released and bit 1 is pressed.
            int changedButton = pressedButtons ^ currentButton;
            // Only the lowest three bits map to CONTROLLER_KEY_CODES. Higher bits are stored in
            // pressedButtons but never produce key events.
            for (int i = 0; i < 3; i++) {
              int b = 1 << i;
              if ((changedButton & b) == 0) {
                continue;
              }
              int code = ButtonMasks.CONTROLLER_KEY_CODES[i];
              if ((b & currentButton) != 0) {
                KeyInputManager.this.onKeyEvent(
                    new KeyInputEvent(KeyInputEvent.KeyEventSource.GAME_CONTROLLER, code, true));
              } else {
                KeyInputManager.this.onKeyEvent(
                    new KeyInputEvent(KeyInputEvent.KeyEventSource.GAME_CONTROLLER, code, false));
              }
            }
            pressedButtons = currentButton;
            break;
          case GameControllerMoveEvent:
            // continue moves on to the next event, so stick motion is dropped while disabled.
            // Buttons still pass through here, and pressKey ignores them.
            if (!enabled) {
              continue;
            }
            ControllerMoveEvent moveEvent = (ControllerMoveEvent) event;
            KeyInputManager.this.moveCursor(moveEvent.dx, moveEvent.dy);
            break;
          }
        }
      }
    });
    // Always reports false, whatever the events are.
    return false;
  }

  @Override
  public boolean onCurrentKeymapChanged(ServerApi.ItemDetail detail) {
    // This guards only the rebuild; bindAction and reset take this object's own lock separately.
    synchronized (lock) {
      // Reset comes before the null check, so a null detail leaves no bindings at all.
      reset();
      if (detail == null) {
        return false;
      }
      List<ActionParser> parsers = PluginManager.getInstance().getDataProviderList();
      DefaultAction defaultAction = new DefaultAction();
      // DefaultAction goes first, so it parses each component before any plugin parser. Its mouse
      // detectors and motion sources are collected during these passes and handed to the driver at
      // the end.
      parsers.add(0, defaultAction);
      List<Map<String, Object>> components = (List<Map<String, Object>>) detail.extras.get("components");
      if (components == null) {
        components = new ArrayList<>();
      }
      // An explicit iterator is used so a merged component can be removed while walking the list.
      for (ListIterator<Map<String, Object>> iterator = components.listIterator(); iterator.hasNext();) {
        Map<String, Object> map = iterator.next();
        ComponentHeader header = new ComponentHeader();
        header.loadFrom(map);
        // Components of this type with a hotkey and entries become one KeyMapping. Each item keeps
        // only the actions whose hotkey matches the component's hotkey.
        if (header.typeName.equals(DeviceInfo.getTypeName())) {
          KeyComponentConfig config = new KeyComponentConfig();
          config.fromMap(map);
          ComponentInfo info = new ComponentInfo();
          info.load(map);
          if (!info.keys.isEmpty() && !config.items.isEmpty()) {
            KeyMapping keyMapping = new KeyMapping();
            keyMapping.interval = config.interval;
            keyMapping.mode = config.mode;
            ArrayList<KeyMapping.KeyMappingEntry> entries = new ArrayList<>();
            for (KeyComponentConfig.KeyComponentItem keyComponentItem : config.items) {
              // Each item becomes one entry holding only the actions whose hotkey matches. A
              // parser that throws or returns null adds nothing for that item.
              KeyMapping.KeyMappingEntry entry = new KeyMapping.KeyMappingEntry(0);
              entry.value = keyComponentItem.value;
              entry.actions = new ArrayList<>();
              for (ActionParser parser : parsers) {
                List<ActionParser.ActionNode> actionsList;
                try {
                  actionsList = parser.parse(keyComponentItem.componentData);
                } catch (Exception e) {
                  Logger.error("Error when adding key action node : " + Log.getStackTraceString(e));
                  actionsList = null;
                }
                if (actionsList == null) {
                  continue;
                }
                for (ActionParser.ActionNode actionNode : actionsList) {
                  if (info.keys.equals(actionNode.hotkey)) {
                    entry.actions.add(actionNode.action);
                  }
                }
              }
              entries.add(entry);
            }
            keyMapping.setEntries(entries);
            // Registered with no widget, so nothing is added to the overlay for the merged
            // mapping.
            registerAction(new ActionParser.ActionNode(info.keys, keyMapping, null));
            // This removes the component from the list inside detail.extras itself, so the second
            // pass below does not parse it again.
            iterator.remove();
          }
        }
      }
      // Every parser sees every remaining component. A failing parser is logged, and the others
      // still run.
      for (Map<String, Object> map : components) {
        for (ActionParser parser : parsers) {
          try {
            List<ActionParser.ActionNode> actionsList = parser.parse(map);
            if (actionsList != null) {
              registerActions(actionsList);
            }
          } catch (Exception e) {
            Logger.error("Error when adding key action node : " + Log.getStackTraceString(e));
          }
        }
      }
      // Global nodes from each parser are registered after all component nodes.
      for (ActionParser parser : parsers) {
        try {
          List<ActionParser.ActionNode> actionsList = parser.parseGlobal();
          if (actionsList != null) {
            registerActions(actionsList);
          }
        } catch (Exception e) {
          Logger.error("Error when adding key action node : " + Log.getStackTraceString(e));
        }
      }
      DriverHolder.getInstance().setMouseEventDetectors(defaultAction.mouseEventDetectors);
      DriverHolder.getInstance().setMotionEventSources(defaultAction.motionEventSources);
      // Kept for moveCursor, which sends controller motion to it.
      stick = defaultAction.motionEventSources;
      return false;
    }
  }

  /**
   * On key down, flips the overlay and saves the new visibility, which setEnabled later consults.
   * The touch and layer key-up callbacks do nothing.
   */
  public void registerOverlayToggleHotkey() {
    bindAction(new KeyAdapter(0) {
      @Override
      public void onTouchBegin(TouchEvent.TouchAction action, int pointerId, float x, float y) {}

      @Override
      public void onTouchEnd(TouchEvent.TouchAction action, int pointerId, float x, float y) {}

      @Override
      public void onLayerKeyUp(int layer, int keyCode) {}

      @Override
      public void onKeyDown(int layer, int keyCode) {
        if (KeyInputManager.this.isOverlayShowing()) {
          KeyInputManager.this.hideOverlay();
          AppSettings.getInstance().setOverlayVisible(false);
        } else {
          KeyInputManager.this.showOverlay();
          AppSettings.getInstance().setOverlayVisible(true);
        }
      }
    }, new Hotkey(66, -1));
  }

  /**
   * A null node is ignored. A null hotkey or action throws before anything is bound. A widget is
   * added to the overlay on the main thread only after its action is bound.
   */
  public final void registerAction(ActionParser.ActionNode node) {
    if (node == null) {
      return;
    }

    Hotkey hotkey = node.hotkey;
    if (hotkey == null) {
      throw new NullPointerException("Hotkey can't be null for " + node);
    }
    KeyAction action = node.action;
    if (action == null) {
      throw new NullPointerException("key action node can't be null for " + node);
    }

    bindAction(action, hotkey);
    // The layer is read now, on the caller's thread, not when the posted runnable runs.
    final int layer = AppSettings.getInstance().getCurrentLayer();
    if (node.widget == null) {
      return;
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        KeyInputManager.this.overlay.addView(node.widget);
        node.widget.setLayer(layer);
      }
    });
    return;
  }

  public final void registerActions(List<ActionParser.ActionNode> actions) {
    for (ActionParser.ActionNode action : actions) {
      registerAction(action);
    }
  }

  /**
   * Key 0 holds plain hotkeys by key code; any other key holds one key's combos by modifier.
   * activeActions lists the maps pressKey searches: entry 0 is always the base map, plus one per
   * held key that has combos.
   */
  public Map<Integer, Map<Integer, LinkedList<KeyAction>>> hotkeyActions = new HashMap<>();
  public Map<Integer, Map<Integer, LinkedList<KeyAction>>> activeActions = new HashMap<>();

  /**
   * The actions that got onKeyDown, per key code, so a release reaches exactly them even if
   * bindings or enabled changed in between.
   */
  public Map<Integer, LinkedList<KeyAction>> pressedActions = new HashMap<>();

  /**
   * Actions run on pool threads; each action's calls run one after another, in the order of its
   * key's presses and releases (actionRuns), while different actions run side by side.
   */
  public ExecutorService actionExecutor = Executors.newCachedThreadPool();

  /** The last call queued for each action, which its next call waits for. */
  public Map<KeyAction, CompletableFuture<Void>> actionRuns = new HashMap<>();

  /** Queues a call of the action after its earlier ones (callers hold this object's lock). */
  public void runInOrder(KeyAction action, Runnable call) {
    // A missing entry starts the chain from an already completed future.
    CompletableFuture<Void> last = actionRuns.getOrDefault(action, CompletableFuture.completedFuture(null));
    // exceptionally logs the error and completes normally, so one failed call does not stop later
    // calls of the same action.
    actionRuns.put(action, last.thenRunAsync(call, actionExecutor).exceptionally(e -> {
      Logger.error("Error in key action : " + Log.getStackTraceString(e));
      return null;
    }));
  }

  /**
   * Empty hotkeys are ignored. Binding the same action twice makes it fire twice. Holds this
   * object's lock, as pressKey does while it reads the same maps.
   */
  public final synchronized void bindAction(KeyAction action, Hotkey hotkey) {
    if (hotkey.isEmpty()) {
      return;
    }
    // not combo keys
    if (!hotkey.isCombo()) {
      // A plain hotkey goes into the base map under its key code. For example, key code 30 with no
      // combo lands in hotkeyActions[0][30].
      Map<Integer, LinkedList<KeyAction>> hotkeyMap = hotkeyActions.get(0);
      int keyCode = hotkey.getKeyCode();
      LinkedList<KeyAction> slots = hotkeyMap.get(keyCode);
      if (slots == null) {
        slots = new LinkedList<>();
        hotkeyMap.put(keyCode, slots);
      }
      slots.add(action);
      return;
    }
    // combo keys
    int keyCode = hotkey.getKeyCode();
    int modifier = hotkey.getModifier();
    Map<Integer, LinkedList<KeyAction>> hotkeyMap = hotkeyActions.get(keyCode);
    if (hotkeyMap == null) {
      hotkeyMap = new HashMap<>();
      hotkeyActions.put(keyCode, hotkeyMap);
    }
    LinkedList<KeyAction> slots = hotkeyMap.get(modifier);
    if (slots == null) {
      slots = new LinkedList<>();
      hotkeyMap.put(modifier, slots);
    }
    slots.add(action);
    return;
  }

  /**
   * Removes every widget on the main thread; the key bindings are left unchanged.
   */
  public void clearOverlay() {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        overlay.removeAllViews();
      }
    });
  }

  public final int[] toIntArray(AbstractList<Number> numbers) {
    int[] array = new int[numbers.size()];
    for (int i = 0; i < numbers.size(); i++) {
      // intValue truncates any fractional part.
      array[i] = numbers.get(i).intValue();
    }
    return array;
  }

  public void hideOverlay() {
    // Only the posting happens under the lock. The main-thread check makes hiding twice, or hiding
    // before showing, do nothing.
    synchronized (overlay) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (!overlay.isAttachedToWindow()) {
            return;
          }
          Defaults.overlayManager.removeView(overlay);
        }
      });

    }
  }

  public boolean isOverlayShowing() {
    synchronized (overlay) {
      // Reflects the window state right now. Because show and hide are posted, the result may not
      // yet include a recent call.
      return overlay.isAttachedToWindow();
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean hasActionOfType(Class classType) {
    for (Map<Integer, LinkedList<KeyAction>> map : hotkeyActions.values()) {
      for (LinkedList<KeyAction> list : map.values()) {
        for (KeyAction keyAction : list) {
          // Needs an exact class match, so subclasses do not count. It scans the plain and combo
          // bindings, not activeActions.
          if (keyAction.getClass() == classType) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public class ActionSlot {
    public LinkedList<KeyAction> actions;
    public final int keyCode;

    public ActionSlot(int keyCode) {
      this.keyCode = keyCode;
      actions = new LinkedList<>();
    }
  }

  public SwipeController stick;

  /**
   * Does nothing until a keymap supplies motion sources; reset clears them again.
   */
  public final void moveCursor(float x, float y) {
    if (stick == null) {
      return;
    }
    stick.moveBy(x, y);
  }

  public void onKeyEvent(KeyInputEvent event) {
    if (throttled) {
      Random random = new Random();
      // When throttleUntil has passed, the next renewal is 200–499 s ahead, and events are dropped
      // for the next 6–11 s. Presses and releases are dropped alike.
      if (System.currentTimeMillis() > throttleUntil) {
        throttleUntil = System.currentTimeMillis() + (200 + random.nextInt(300)) * 1000;
        throttleBlockUntil = System.currentTimeMillis() + (6 + random.nextInt(6)) * 1000;
      }
      if (System.currentTimeMillis() < throttleBlockUntil) {
        return;
      }
    }
    if (event.isDown) {
      pressKey(event.keyCode);
    } else {
      releaseKey(event.keyCode);
    }
  }

  /**
   * The layer passed to onKeyDown is the key of the searched map: 0 for a plain binding, or the
   * held key's code for a combo. A repeated press before release appends again, so release then
   * sends one onKeyUp per press.
   */
  public void pressKey(int keyCode) {
    synchronized (this) {
      if (!enabled) {
        return;
      }
      for (final Integer layer : activeActions.keySet()) {
        final Map<Integer, LinkedList<KeyAction>> layerMap = activeActions.get(layer);
        final LinkedList<KeyAction> actionSlots = layerMap.get(keyCode);
        if (actionSlots == null) {
          continue;
        }
        for (final KeyAction action : actionSlots) {
          LinkedList<KeyAction> keyActionSlot = pressedActions.get(keyCode);
          if (keyActionSlot == null) {
            keyActionSlot = new LinkedList<>();
            pressedActions.put(keyCode, keyActionSlot);
          }
          keyActionSlot.add(action);
          runInOrder(action, new Runnable() {
            @Override
            public void run() {
              action.onKeyDown(layer, keyCode);
            }
          });
        }
      }
      // The key's combo map is activated after the loop, so it is not searched on this press, only
      // on later presses while this key is held.
      Map<Integer, LinkedList<KeyAction>> hotkeyMap = hotkeyActions.get(keyCode);
      if (hotkeyMap == null) {
        return;
      }
      activeActions.put(keyCode, hotkeyMap);
    }
  }

  public void releaseKey(int keyCode) {
    synchronized (this) {
      // A release still goes through while disabled if a key down was recorded, so held actions
      // get their onKeyUp.
      if (!enabled && !pressedActions.keySet().contains(keyCode)) {
        return;
      }

      LinkedList<KeyAction> keyActionSlot = pressedActions.remove(keyCode);
      if (keyActionSlot != null) {
        for (final KeyAction action : keyActionSlot) {
          runInOrder(action, new Runnable() {
            @Override
            public void run() {
              action.onKeyUp(keyCode);
            }
          });
        }
      }
      // Drops this key's combo map, so its combos stop matching once the key is released.
      activeActions.remove(keyCode);
    }
  }

  /**
   * pressedActions is kept, so a key held across a reset still sends onKeyUp to the old actions.
   */
  public synchronized void reset() {
    hotkeyActions.clear();
    activeActions.clear();
    actionRuns.clear();
    hotkeyActions.put(0, new HashMap<Integer, LinkedList<KeyAction>>());
    // Both maps hold the same object, so plain bindings added later are searched right away.
    activeActions.put(0, hotkeyActions.get(0));
    if (executor != null) {
      executor.shutdown();
      executor = null;
    }
    stick = null;
    running = false;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        overlay.removeAllViews();
      }
    });
    DriverHolder.getInstance().setMouseEventDetectors(null);
    DriverHolder.getInstance().setMotionEventSources(null);
  }

  public void setEnabled(boolean enabled) {
    // Enabling shows the overlay only if the saved setting says it is visible. Disabling always
    // hides it and leaves the setting unchanged.
    this.enabled = enabled;
    if (enabled) {
      if (AppSettings.getInstance().isOverlayVisible()) {
        showOverlay();
      }
    } else {
      hideOverlay();
    }
  }

  public void showOverlay() {
    synchronized (overlay) {
      // Alpha is set on the caller's thread, before the window is added.
      overlay.setAlpha(0.8f);
      final Size screenSize = AppUtil.Screen.getSize();
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // This check on the main thread keeps the overlay from being added twice.
          if (overlay.isAttachedToWindow()) {
            return;
          }
          WindowManager.LayoutParams params = new WindowManager.LayoutParams();
          params.width = screenSize.getWidth();
          params.height = screenSize.getHeight();
          params.x = 0;
          params.y = 0;
          params.gravity = Gravity.TOP | Gravity.LEFT;
          // Not touchable and not focusable, so touches and keys pass through to the windows
          // below. The window covers the full screen size from the top-left corner.
          params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
              | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
              | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
          Defaults.overlayManager.addView(overlay, params);
        }
      });
    }
  }

  public void refreshOverlayHotkeys() {
    if (overlay == null) {
      return;
    }
    // Applies the current layer to every OverlayWidget child of the overlay.
    final int layer = AppSettings.getInstance().getCurrentLayer();
    for (int i = 0; i < overlay.getChildCount(); i++) {
      View view = overlay.getChildAt(i);
      if (view instanceof OverlayWidget) {
        ((OverlayWidget) view).setLayer(layer);
      }
    }
  }

  public class KeyOverlayView extends OverlayView {

    public KeyOverlayView(@NonNull Context context) {
      super(context);
    }

  }
}
