package app.integrity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/**
 * Package name and session id go to the superclass; launching goes to the callback's manager.
 */
public final class DialogWrapperImpl extends DialogWrapper {
   public final TokenRequestCallback callback;

   public DialogWrapperImpl(TokenRequestCallback callback, String packageName, long sessionId) {
      super(packageName, sessionId);
      this.callback = callback;
   }

   public final Task launchDialog(Activity activity, Bundle extras) {
      return this.callback.manager.present(activity, extras);
   }
}
