package app.integrity;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/** The answer to a token request: the token, and the dialog that it can show. */
public abstract class TokenResponse {
   public abstract String getToken();

   public abstract Task<Integer> launchDialog(Activity activity, int requestCode);
}
