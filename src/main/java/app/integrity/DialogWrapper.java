package app.integrity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/** The dialog that a token can show: the app's package and the id of the token's session. */
public abstract class DialogWrapper {
   public final String packageName;
   public final long sessionId;

   public DialogWrapper(String packageName, long sessionId) {
      this.packageName = packageName;
      this.sessionId = sessionId;
   }

   /** Asks the service for the dialog of the given type; the task ends with its response code. */
   public final Task<Integer> showDialog(Activity activity, int requestCode) {
      Bundle extras = new Bundle();
      extras.putInt("dialog.intent.type", requestCode);
      extras.putString("package.name", this.packageName);
      extras.putLong("request.token.sid", this.sessionId);
      return launchDialog(activity, extras);
   }

   public abstract Task launchDialog(Activity activity, Bundle extras);
}
