package window;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

/** The listener types an OverlayView hands its touches and configuration changes to. */
public final class OverlayListeners {

    public interface TouchListener {
        void onTouch(View view, MotionEvent event);
    }

    public interface ConfigurationListener {
        void beforeConfigurationChanged(View view, Configuration newConfig);

        void afterConfigurationChanged(View view, Configuration newConfig);
    }
}
