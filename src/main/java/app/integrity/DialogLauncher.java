package app.integrity;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;

/**
 * Implementations receive the dialog arguments as a Bundle.
 */
public interface DialogLauncher {
   ApiException launch(Bundle bundle);
}
