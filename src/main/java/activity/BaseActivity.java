/*
 * The base of the app's activities (also imported as base.BaseActivity, which points here); the
 * screens override only the plain Activity callbacks.
 */
package activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
