package app.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;

/**
 * A plug-in: one of the app's own services, declared in the manifest with an intent filter for
 * PluginManager.ACTION_PLUGIN. PluginManager binds it when MainService starts and keeps its binder
 * under the id the plug-in sets with setPluginId.
 */
public abstract class PluginService extends Service {

    public String pluginId;
    public IBinder binder;

    public void setPluginId(String id) {
        pluginId = id;
    }

    @NonNull
    public abstract IBinder createBinder();

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = createBinder();
        }
        return binder;
    }

    /**
     * The binder a plug-in hands out; it leads back to its plug-in as extension, owner or getOuter().
     * (IBinder has a getExtension() of its own, so that name cannot be one of them.)
     */
    public class PluginBinder extends Binder {
        public final PluginService extension = PluginService.this;
        public final PluginService owner = PluginService.this;

        public PluginService getOuter() {
            return extension;
        }

        /** Told of each plug-in binder that PluginManager connects, this one's own included. */
        public void attach(PluginBinder binder) {
        }
    }
}
