package app.integrity;

import android.os.Bundle;

/**
 * Implementations receive the dialog arguments as a Bundle.
 */
public interface DialogLauncher {
   y3.b_2 launch(Bundle bundle);
}
