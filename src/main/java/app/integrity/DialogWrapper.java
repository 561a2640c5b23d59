package app.integrity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/** The dialog that a token can show: the app's package and the id of the token's session. */
public abstract class DialogWrapper {
   public final String name;
   public final long id;

   public DialogWrapper(String name, long id) {
      this.name = name;
      this.id = id;
   }

   /** Asks the service for the dialog of the given type; the task ends with its response code. */
   public final Task<Integer> showDialog(Activity activity, int requestCode) {
      Bundle extras = new Bundle();
      extras.putInt("dialog.intent.type", requestCode);
      extras.putString("package.name", this.name);
      extras.putLong("request.token.sid", this.id);
      return launchDialog(activity, extras);
   }

   public abstract Task launchDialog(Activity activity, Bundle extras);
}
