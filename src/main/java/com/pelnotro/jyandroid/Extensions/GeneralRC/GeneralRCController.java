/*
 * Edits a touch map as two screen overlays: a full-screen holder that contains draggable finger
 * and fire region views, and a movable button panel. createPanel must run first, because it builds
 * holder and mapPanel, which every region method uses, and it pauses input injection until
 * destroyPanel. Panel buttons reach the controller through an adapter and add, reset, save or
 * close regions; saving sends the result of exportMap to the listener. loadMap and exportMap
 * convert between holder's region children and a map of per-kind frame lists. Selection is shared
 * state: a region pressed down becomes selected, and a release on the holder clears it while
 * componentTouched is false.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

import component.RegionView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import widget.ExcludedView;
import serializer.FrameParser;
import ui.overlay.OverlayView;
import app.overlay2.OverlayManager;
import app.plugin.PluginManager;
import injection.InputInjector;
import com.pelnotro.jyandroid.Extensions.pubg.PubgExtension;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.UI.ComponentsHolderView;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;
import listener.ViewListeners;
import logging.Logger;
import region.FingerRegionView;
import region.FireRegionView;

import io.github.g00fy2.versioncompare.Version;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overlay editor for a recoil-control map: lets the user place, select and remove
 * finger and fire regions, and loads or exports the map.
 **/
public class GeneralRCController {
    /**
     * Written into every exported map and compared against a loaded map's "version" value to
     * choose a warning.
     */
    public static final String VERSION = "0.0.2";

    /**
     * May be null, and save or close presses then do nothing.
     */
    public MapListener listener;

    /**
     * onSave receives a map built by exportMap at the moment Save is pressed.
     */
    public interface MapListener {
        void onClose(GeneralRCController controller);
        void onSave(GeneralRCController controller, Map<String, Object> map);
    }

    /**
     * Null before createPanel and after destroyPanel; adding, clearing, loading and exporting all
     * dereference it.
     */
    public ComponentsHolderView holder;
    public GeneralRCMapPanelView mapPanel;

    /**
     * A press (ACTION_DOWN) on the region selects it, so the selection follows the last region
     * touched.
     */
    public void addComponent(final RegionView component) {
        holder.addView(component);
        component.draggable = true;
        component.setTouchListener(new ViewListeners.TouchListener() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSelectedComponent(component);
                }
            }
        });
    }

    /**
     * Used by Reset after clearing: a 300×300 finger region with its corner at (200,200) and a
     * 200×200 fire region at (700,300).
     */
    public void addDefaultComponents() {
        addFingerRegion(new Rect(200, 200, 500, 500));
        addFireRegion(new Rect(700, 300, 900, 500));
    }

    /**
     * Takes its Context from holder, so createPanel must already have run.
     */
    public final void addFingerRegion(Rect frame) {
        FingerRegionView component = new FingerRegionView(holder.getContext());
        component.setFrame(frame);
        addComponent(component);
    }

    public final void addFireRegion(Rect frame) {
        FireRegionView component = new FireRegionView(holder.getContext());
        component.setFrame(frame);
        addComponent(component);
    }

    /**
     * A null map only clears the regions. A missing version or a newer one shows a warning, an
     * older one does nothing, and loading goes on in every case.
     */
    public void loadMap(Map<String, Object> map) {
        if (map == null) {
            clearComponents();
            return;
        }
        String version = (String) map.get("version");
        if (version == null) {
            new ToastMessage("无法获取映射图版本信息。点击保存可能导致部分映射图信息的丢失。", ToastView.Style.WARNING).show();
        } else if (new Version(VERSION).isLowerThan(version)) {
            new ToastMessage("映射图版本高于本软件版本。可能导致映射图部分信息无法加载。", ToastView.Style.WARNING).show();
        } else if (new Version(VERSION).isHigherThan(version)) {

        }

        // Existing regions are replaced, not merged with the loaded ones.
        clearComponents();

        // The value must be an AbstractList of maps, such as an ArrayList; if the key is missing,
        // no finger regions are loaded.
        AbstractList<Map> fingerRegionComponents = (AbstractList<Map>) map.get("fingerRegionComponents");
        if(fingerRegionComponents != null){
            for (Map fingerRegionComponent: fingerRegionComponents) {
                // Each entry is parsed on its own, so a bad one logs, shows a toast and is skipped
                // without dropping the rest; index errors get their own message.
                try {
                    FrameParser parser = new FrameParser();
                    parser.parse(fingerRegionComponent);
                    addFingerRegion(parser.getFrame());
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    Logger.error("映射图错误。componentInfo: " + fingerRegionComponent + ". Error: " + e);
                    new ToastMessage("有部分映射点无法显示，可能因为此游戏厅版本过低", ToastView.Style.DANGER).show();
                }
                catch (Exception e) {
                    Logger.error("映射图错误。fingerRegionComponent: " + fingerRegionComponent + ". Error: " + e);
                    new ToastMessage("有部分映射点无法显示", ToastView.Style.DANGER).show();
                }
            }
        }

        // Fire regions are added after all finger regions, so they follow them in holder's child
        // order.
        AbstractList<Map> fireRegionComponents = (AbstractList<Map>) map.get("fireRegionComponents");
        if(fireRegionComponents != null){
            for (Map fireRegionComponent: fireRegionComponents) {
                try {
                    FrameParser parser = new FrameParser();
                    parser.parse(fireRegionComponent);
                    addFireRegion(parser.getFrame());
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    Logger.error("映射图错误。componentInfo: " + fireRegionComponent + ". Error: " + e);
                    new ToastMessage("有部分映射点无法显示，可能因为此游戏厅版本过低", ToastView.Style.DANGER).show();
                }
                catch (Exception e) {
                    Logger.error("映射图错误。fireRegionComponent: " + fireRegionComponent + ". Error: " + e);
                    new ToastMessage("有部分映射点无法显示", ToastView.Style.DANGER).show();
                }
            }
        }
    }

    /**
     * Keeps holder's first child and removes the rest; with four children, indices 1 to 3 go, and
     * with one child nothing is removed.
     */
    public void clearComponents() {
        holder.removeViews(1, holder.getChildCount() - 1);
    }

    /**
     * The selection is cleared first so it never points at a removed region; then every view the
     * component reports is taken off holder.
     */
    public void removeComponent(RegionView component) {
        if (component == selectedComponent) {
            setSelectedComponent(null);
        }
        for (View componentView: component.getComponentViews()) {
            holder.removeView(componentView);
        }
    }

    /**
     * Builds a fresh map on each call. The two lists are put into it empty and filled afterwards,
     * and the map sees the additions because it holds the same list objects.
     */
    public Map<String, Object> exportMap() {
        List<Map<String, Object>> fingerRegionComponents = new ArrayList<>();
        List<Map<String, Object>> fireRegionComponents = new ArrayList<>();

        Map<String, Object> retVal = new HashMap<>();
        retVal.put("version", VERSION);
        // Four random characters are appended, so each export gets a different name.
        retVal.put("name", "我的映射" + new AppUtil.RandomString(4).next());
        retVal.put("fingerRegionComponents", fingerRegionComponents);
        retVal.put("fireRegionComponents", fireRegionComponents);

        // Children are visited in holder order, so each list keeps the order in which its regions
        // were added.
        for (int i = 0; i < holder.getChildCount(); i++) {
            View view = holder.getChildAt(i);
            // Only RegionView children are exported, and never ones whose exact class is
            // ExcludedView. Other child views are skipped.
            if (view instanceof RegionView &&
                    view.getClass() != ExcludedView.class) {
                // A RegionView that is neither a finger nor a fire region is not exported.
                if (view instanceof FingerRegionView) {
                    RegionView component = (RegionView) view;
                    FrameParser parser = new FrameParser();
                    parser.readFrom(component);
                    fingerRegionComponents.add(parser.toMap());
                }
                else if (view instanceof FireRegionView) {
                    RegionView component = (RegionView) view;
                    FrameParser parser = new FrameParser();
                    parser.readFrom(component);
                    fireRegionComponents.add(parser.toMap());
                }
            }
        }
        // The pubg plug-in's map also lists the regions as its touch takeover reads them
        // (PubgTouchController.loadComponents): a finger region as a drag region (type 15), a fire
        // region as a fire region (type 2).
        if (pubgExtensionActive) {
            // The "type" key is written into the same maps held in the per-kind lists, so those
            // entries carry it as well; "components" lists finger regions first, then fire
            // regions.
            fingerRegionComponents.forEach(region -> region.put("type", 15));
            fireRegionComponents.forEach(region -> region.put("type", 2));
            List<Map<String, Object>> components = new ArrayList<>(fingerRegionComponents);
            components.addAll(fireRegionComponents);
            retVal.put("components", components);
        }
        return retVal;
    }

    /**
     * Injection is switched off while editing and switched back on in destroyPanel. The holder is
     * sized to the screen when it is created, and the panel wraps its content at the top centre.
     */
    public void createPanel() {
        InputInjector.getInstance().setInjectionEnabled(false);

        LayoutInflater inflater = (LayoutInflater) MainService.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder = (ComponentsHolderView) inflater.inflate(ResourceIds.LayoutIds.componentsHolder, null);
        mapPanel = (GeneralRCMapPanelView) inflater.inflate(ResourceIds.LayoutIds.generalRcMapPanel, null, false);

        Size screenSize = AppUtil.Screen.getScreenSize();
        OverlayManager.getInstance().addOverlayWithGravity(holder, 0, 0, screenSize.getWidth(), screenSize.getHeight(),
                Gravity.TOP | Gravity.LEFT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        OverlayManager.instance.addOverlayTopLeft(mapPanel, 0, 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mapPanel.setDraggable(true);
        // Links each panel button to a controller action; Save and Close go on to the listener
        // when one is set.
        mapPanel.setMapPanelViewAdapter(new GeneralRCMapPanelView.MapPanelViewAdapter() {
            @Override
            public void onSave(Button button) {
                if (listener != null) {
                    listener.onSave(GeneralRCController.this, exportMap());
                }
            }

            @Override
            public void onReset(Button button) {
                clearComponents();
                addDefaultComponents();
            }

            @Override
            public void onClose(Button button) {
                if (listener != null) {
                    listener.onClose(GeneralRCController.this);
                }
            }

            @Override
            public void onAddFingerRegion(Button button) {
                // New regions always appear at the same spot: a 300×300 finger region at (300,300)
                // and a 200×200 fire region at (300,700), so repeated adds stack on top of each
                // other.
                addFingerRegion(new Rect(300, 300, 600, 600));
            }

            @Override
            public void onAddFireRegion(Button button) {
                addFireRegion(new Rect(300, 700, 500, 900));
            }
        });

        // 屏幕旋转时让容器重新铺满屏幕
        holder.setOnConfigurationChangedListener(new ViewListeners.ConfigChangeListener() {
            @Override
            public void onConfigurationChanged(View v, Configuration configuration) {
                // Reads the current screen size rather than the size used at creation, so after
                // rotation the width and height swap into the holder's window params.
                Size size = AppUtil.Screen.getCurrentScreenSize();
                OverlayView overlay = (ComponentsHolderView) v;
                WindowManager.LayoutParams params = overlay.windowParams;
                params.width = size.getWidth();
                params.height = size.getHeight();
                overlay.updateLayoutParams(params);
            }

            @Override
            public void onConfigurationChanging(View v, Configuration configuration) {}
        });

        holder.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves the event unconsumed. The action is compared unmasked, so
                // secondary-pointer events match neither case.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        componentTouched = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!componentTouched) {
                            setSelectedComponent(null);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * At most one region is selected; change it only through setSelectedComponent so the views'
     * selected flags stay in step.
     */
    public RegionView selectedComponent;
    public boolean componentTouched = false;
    /**
     * When true, exportMap adds a typed "components" list and destroyPanel reloads the pubg
     * plug-in's recognition before resetting this flag.
     */
    public boolean pubgExtensionActive = false;

    /**
     * Deselects the previous region, then selects the new one; null clears the selection, and
     * passing the current region deselects it and then selects it again.
     */
    public void setSelectedComponent(RegionView component) {
        if (selectedComponent != null) {
            selectedComponent.setSelected(false);
        }
        if (component != null) {
            component.setSelected(true);
        }
        selectedComponent = component;

    }

    /**
     * After this call both overlays are gone and the references are null, so createPanel must run
     * again before any other method that uses holder. Injection is re-enabled as the final step.
     */
    public void destroyPanel() {
        OverlayManager.getInstance().removeOverlay(mapPanel);
        OverlayManager.instance.removeOverlay(holder);
        mapPanel = null;
        holder = null;
        if (pubgExtensionActive) {
            // Looks up the binder under the plug-in's package id and casts its owner to reach
            // reloadRecognition.
            PubgExtension.ExtensionBinder extensionBinder =
                    (PubgExtension.ExtensionBinder) PluginManager.getInstance().getPluginBinder("com.pelnotro.pubgplugin");
            PubgExtension pubgExtension = (PubgExtension) extensionBinder.owner;
            pubgExtension.reloadRecognition();

            pubgExtensionActive = false;
        }
        InputInjector.getInstance().setInjectionEnabled(true);
    }
 }
