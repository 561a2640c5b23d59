/*
 * Holds a token string and the dialog wrapper that came with it. launchDialog passes the activity
 * and request code to the wrapper's showDialog and returns that Task unchanged.
 */
package app.integrity;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class IntegrityDialogResponse extends TokenResponse {
   public final String token;
   public final DialogWrapper dialogWrapper;

   public IntegrityDialogResponse(String token, DialogWrapper dialogWrapper) {
      this.token = token;
      this.dialogWrapper = dialogWrapper;
   }

   public final Task<Integer> launchDialog(Activity activity, int requestCode) {
      return this.dialogWrapper.showDialog(activity, requestCode);
   }

   public final String getToken() {
      return this.token;
   }
}
