/*
 * The base of the app's activities; the screens override only the plain Activity callbacks.
 */
package activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
