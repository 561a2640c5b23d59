package app.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.pelnotro.jyandroid.ForegroundService.UI.RootFloatingPanelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import actionparser.ActionParser;
import editor.EditorBase;
import editorcomponent.EditorComponent;

/**
 * Starts the plug-ins and keeps what they register. A plug-in is a PluginService that the manifest
 * declares with an intent filter for ACTION_PLUGIN; startPlugins binds each one, and its binder is
 * then found under its id with getPluginBinder(id). Plug-ins register their component registries, data
 * providers and panel listeners here while they run.
 */
public class PluginManager implements UiListener {

    public static final String ACTION_PLUGIN = "com.pelnotro.jyandroid.PLUGIN";

    private static PluginManager instance;

    public final Map<String, PluginService.PluginBinder> binders = new LinkedHashMap<>();
    public final List<PluginService> plugins = new ArrayList<>();
    public final Map<PluginRegistry, PluginAttributes> registries = new LinkedHashMap<>();
    public final List<PluginRegistry> dataProviders = new ArrayList<>();
    public final List<UiListener> uiListeners = new ArrayList<>();
    /** One connection a bound plug-in (Robolectric keeps a single binding for each connection). */
    public final List<ServiceConnection> connections = new ArrayList<>();

    public ServiceConnection newConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (!(service instanceof PluginService.PluginBinder)) {
                    return;
                }
                PluginService.PluginBinder binder = (PluginService.PluginBinder) service;
                List<PluginService.PluginBinder> connected;
                synchronized (PluginManager.this) {
                    binders.put(binder.extension.pluginId, binder);
                    connected = new ArrayList<>(binders.values());
                }
                for (PluginService.PluginBinder each : connected) {
                    each.attach(binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (PluginManager.this) {
                    binders.values().removeIf(binder -> binder.extension.getClass().getName().equals(name.getClassName()));
                }
            }
        };
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /** Binds every plug-in service of this app that the manifest declares. */
    public void startPlugins(Context context) {
        Intent query = new Intent(ACTION_PLUGIN).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(query, 0)) {
            Intent intent = new Intent(ACTION_PLUGIN).setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            ServiceConnection connection = newConnection();
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connections.add(connection);
            }
        }
    }

    public void stopPlugins(Context context) {
        synchronized (this) {
            binders.clear();
        }
        for (ServiceConnection connection : connections) {
            context.unbindService(connection);
        }
        connections.clear();
    }

    /** The binder of the running plug-in with this id, or null. */
    public synchronized PluginService.PluginBinder getPluginBinder(String id) {
        return binders.get(id);
    }

    public synchronized void addPluginListener(PluginService plugin) {
        plugins.add(plugin);
    }

    public synchronized void removePluginListener(PluginService plugin) {
        plugins.remove(plugin);
    }

    public synchronized void registerRegistry(PluginRegistry registry, PluginAttributes attributes) {
        registries.put(registry, attributes);
    }

    public synchronized void removeRegistry(PluginRegistry registry) {
        registries.remove(registry);
    }

    /** The settings entries of the registered plug-ins that have some (a pubg plug-in has none), in a new list. */
    public synchronized List<PluginAttributes> getAttributes() {
        List<PluginAttributes> attributes = new ArrayList<>(registries.values());
        attributes.removeIf(Objects::isNull);
        return attributes;
    }

    public synchronized void addDataProvider(PluginRegistry provider) {
        dataProviders.add(provider);
    }

    public synchronized void removeDataProvider(PluginRegistry provider) {
        dataProviders.remove(provider);
    }

    /** A new parser of each data provider, in a new list on each call: the key mapper adds its own to it. */
    public synchronized List<ActionParser> getDataProviderList() {
        List<ActionParser> parsers = new ArrayList<>();
        for (PluginRegistry provider : dataProviders) {
            ActionParser parser = provider.createParser();
            if (parser != null) {
                parsers.add(parser);
            }
        }
        return parsers;
    }

    public synchronized void addUiListener(UiListener listener) {
        uiListeners.add(listener);
    }

    public synchronized void removeUiListener(UiListener listener) {
        uiListeners.remove(listener);
    }

    /** The first registry that knows the saved component's type builds it; null when none does. */
    public EditorComponent createComponent(Map<String, Object> map, EditorBase editor) {
        List<PluginRegistry> all;
        synchronized (this) {
            all = new ArrayList<>(registries.keySet());
        }
        for (PluginRegistry registry : all) {
            EditorComponent component = registry.createComponent(map, editor);
            if (component != null) {
                return component;
            }
        }
        return null;
    }

    /** The root panel is being built: each listening plug-in adds its items to it. */
    @Override
    public void onViewAttached(RootFloatingPanelView panelView) {
        List<UiListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(uiListeners);
        }
        for (UiListener listener : listeners) {
            listener.onViewAttached(panelView);
        }
    }
}
