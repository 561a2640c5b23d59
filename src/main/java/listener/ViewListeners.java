package listener;

import android.content.res.Configuration;
import android.view.View;

import window.OverlayListeners;

/** OverlayListeners' touch and configuration listeners under the names the plug-ins use. */
public final class ViewListeners {

    public interface TouchListener extends OverlayListeners.TouchListener {
    }

    public interface ConfigChangeListener extends OverlayListeners.ConfigurationListener {
        void onConfigurationChanged(View view, Configuration configuration);

        void onConfigurationChanging(View view, Configuration configuration);

        @Override
        default void beforeConfigurationChanged(View view, Configuration newConfig) {
            onConfigurationChanging(view, newConfig);
        }

        @Override
        default void afterConfigurationChanged(View view, Configuration newConfig) {
            onConfigurationChanged(view, newConfig);
        }
    }
}
