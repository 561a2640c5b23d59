package widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.Gson;

import editorcomponent.EditorComponent;
import editorcomponent.ResizableComponent;
import hotkeys.Hotkey;
import input.KeyInputEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The labelled button that keymap components are drawn as. It records the key pressed while it is
 * selected as its hotkey (a key held while another is pressed makes a combo) and shows it as its
 * label. A pinch resizes it. Its saved map adds "hotkey" and, when a data model is bound, "data":
 * the model's fields.
 */
public class SelectableButton extends EditorComponent implements ResizableComponent {

    public final TextView label;
    public Hotkey hotkey = new Hotkey(-1, -1);
    public Object dataModel;
    public boolean enableUpdateTextWithHotkey = true;
    public boolean enableAutoHotkeyChange = true;
    public boolean dragResizable = true;
    /** Set by the settings' change-key button: the next key binds it even while automatic changes are off. */
    public boolean recordNextKey;
    /** Told of each new hotkey (the open settings' binding-key row). */
    public Runnable hotkeyListener;
    private String text = "";
    private int heldKey = -1;

    private int unselectedBackgroundColor = 0x99000000;
    private int selectedBackgroundColor = 0xCC1E3A8A;
    private int unselectedBorderColor = 0xFFFFFFFF;
    private int selectedBorderColor = 0xFFFFC107;
    private int unselectedBorderWidth = 2;

    public SelectableButton(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshBackground();
    }

    public void setText(String text) {
        this.text = text;
        refreshText();
    }

    private void refreshText() {
        label.setText(enableUpdateTextWithHotkey && !hotkey.isEmpty() ? hotkey.toString() : text);
    }

    public void setEnableUpdateTextWithHotkey(boolean enable) {
        enableUpdateTextWithHotkey = enable;
        refreshText();
    }

    public void setEnableAutoHotkeyChange(boolean enable) {
        enableAutoHotkeyChange = enable;
    }

    public void setDragResizable(boolean resizable) {
        dragResizable = resizable;
    }

    public void setUnselectedBackgroundColor(int color) {
        unselectedBackgroundColor = color;
        refreshBackground();
    }

    public void setSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        refreshBackground();
    }

    public void setUnselectedBorderColor(int color) {
        unselectedBorderColor = color;
        refreshBackground();
    }

    public void setSelectedBorderColor(int color) {
        selectedBorderColor = color;
        refreshBackground();
    }

    public void setUnselectedBorderWidth(int width) {
        unselectedBorderWidth = width;
        refreshBackground();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshBackground();
    }

    private void refreshBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        if (isSelected()) {
            background.setColor(selectedBackgroundColor);
            background.setStroke(Math.max(unselectedBorderWidth, 4), selectedBorderColor);
        } else {
            background.setColor(unselectedBackgroundColor);
            background.setStroke(unselectedBorderWidth, unselectedBorderColor);
        }
        setBackground(background);
    }

    public Hotkey getHotkey() {
        return hotkey;
    }

    public boolean acceptsHotkey() {
        return true;
    }

    public void setHotkey(Hotkey hotkey) {
        this.hotkey = hotkey;
        refreshText();
        if (hotkeyListener != null) {
            hotkeyListener.run();
        }
    }

    /** The hotkey that a key event makes, or null when the event binds nothing. */
    public Hotkey recordKey(KeyInputEvent event) {
        if (!event.isDown) {
            if (event.keyCode == heldKey) {
                heldKey = -1;
            }
            return null;
        }
        if (heldKey != -1 && heldKey != event.keyCode) {
            return new Hotkey(heldKey, event.keyCode);
        }
        heldKey = event.keyCode;
        return new Hotkey(event.keyCode, -1);
    }

    @Override
    public void onKeyEvent(KeyInputEvent event) {
        Hotkey recorded = recordKey(event);
        if (recorded != null && (enableAutoHotkeyChange || recordNextKey) && acceptsHotkey()) {
            setHotkey(recorded);
        }
        recordNextKey &= event.isDown;
    }

    @Override
    public boolean isResizable() {
        return dragResizable;
    }

    @Override
    public int getSize() {
        return getFrame().width();
    }

    /** Scales the frame about its centre to the given width, keeping its aspect ratio. */
    @Override
    public void setSize(int size) {
        Rect frame = getFrame();
        int height = frame.width() == 0 ? size : size * frame.height() / frame.width();
        frame.set(frame.centerX() - size / 2, frame.centerY() - height / 2,
                frame.centerX() - size / 2 + size, frame.centerY() - height / 2 + height);
        setFrame(frame);
    }

    public void bindDataModel(Object model) {
        dataModel = model;
    }

    @Override
    public Map<String, Object> toSaveData() {
        Map<String, Object> map = super.toSaveData();
        map.put("hotkey", hotkey.toMap());
        if (dataModel != null) {
            Gson gson = new Gson();
            map.put("data", gson.fromJson(gson.toJsonTree(dataModel), Map.class));
        }
        return map;
    }

    /** Reads the frame, the hotkey and the bound model's fields back from a saved map. */
    @SuppressWarnings("unchecked")
    @Override
    public void loadFrom(Map<String, Object> map) {
        super.loadFrom(map);
        setHotkey(Hotkey.fromMap((Map<String, Object>) map.get("hotkey")));
        if (dataModel != null && map.get("data") != null) {
            loadModel(dataModel, map.get("data"));
        }
    }

    /** Sets a data model's fields (static and transient ones aside) from a saved "data" map. */
    public static void loadModel(Object model, Object data) {
        Gson gson = new Gson();
        Object loaded = gson.fromJson(gson.toJsonTree(data), model.getClass());
        try {
            for (Class<?> c = model.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(model, field.get(loaded));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
