package editor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import editorcomponent.EditorComponent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * An editor of components over the whole screen: a full-screen overlay window holds the component
 * views, and the editor keeps their list and the one selected. Subclasses add their panels in
 * show() and remove them in hide().
 */
public abstract class EditorBase {

    private final Context context;
    private final WindowManager windowManager;
    public final View overlayView;
    private final List<EditorComponent> components = new ArrayList<>();
    private EditorComponent selectedComponent;

    public EditorBase(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        this.overlayView = new FrameLayout(context);
    }

    public Context getContext() {
        return context;
    }

    public WindowManager getOverlayWindowManager() {
        return windowManager;
    }

    public View getOverlayView() {
        return overlayView;
    }

    /** Adds the overlay window: full screen, touchable and not focusable. */
    public void showOverlay() {
        if (overlayView.isAttachedToWindow()) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(overlayView, params);
    }

    public void hideOverlay() {
        if (overlayView.isAttachedToWindow()) {
            windowManager.removeView(overlayView);
        }
    }

    public void show() {
        showOverlay();
    }

    public void hide() {
        hideOverlay();
    }

    public void onShow() {
        show();
    }

    public void close() {
        hide();
    }

    public List<EditorComponent> getComponents() {
        return components;
    }

    public EditorComponent getSelectedComponent() {
        return selectedComponent;
    }

    /** Marks one component selected, or none with null. */
    public void selectComponent(EditorComponent component) {
        if (selectedComponent != null) {
            selectedComponent.setSelected(false);
        }
        selectedComponent = component;
        if (component != null) {
            component.setSelected(true);
        }
    }

    public void clearComponents() {
        for (EditorComponent component : components) {
            ((ViewGroup) overlayView).removeView(component);
        }
        components.clear();
        selectedComponent = null;
    }

    /** Puts a new component on the overlay; its own touch listener moves it. */
    public void onComponentAdded(EditorComponent component) {
        component.editor = this;
        components.add(component);
        ((ViewGroup) overlayView).addView(component);
        component.setOnTouchListener(component.getOnTouchEventListener());
    }

    public boolean hasComponent(Class<?> componentClass) {
        for (EditorComponent component : components) {
            if (component.getClass() == componentClass) {
                return true;
            }
        }
        return false;
    }

    /** hasComponent and getSelectedComponent under the names the settings panel uses. */
    public boolean hasComponentOfType(Class<?> componentClass) {
        return hasComponent(componentClass);
    }

    public EditorComponent getCurrentComponent() {
        return getSelectedComponent();
    }

    public <T extends EditorComponent> EditorComponent createComponent(Class<T> componentClass)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        return componentClass.getConstructor(Context.class).newInstance(context);
    }

    /**
     * Replaces a component by a new one of another class at the same frame and the same place in
     * the list; the selection follows it.
     */
    public <T extends EditorComponent> EditorComponent convertComponent(EditorComponent from, Class<T> toClass)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        EditorComponent res = createComponent(toClass);
        res.setFrame(from.getFrame());
        int index = components.indexOf(from);
        components.remove(from);
        ((ViewGroup) overlayView).removeView(from);
        onComponentAdded(res);
        if (index >= 0) {
            components.remove(res);
            components.add(index, res);
        }
        if (selectedComponent == from) {
            selectComponent(res);
        }
        return res;
    }

    /** Called when a component asks for its settings; the editor decides how to show them. */
    public void onEditorRequested(EditorComponent component) {}
}
