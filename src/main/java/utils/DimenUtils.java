/*
 * Size and layout helpers.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnotro.jyandroid.base.util.AppUtil;

public final class DimenUtils {

    private DimenUtils() {}

    public static int dpToPx(int dp) {
        return AppUtil.Screen.dpToPx(dp);
    }

    public static String getString(int resId) {
        return AppUtil.getString(resId);
    }

    /** The frame of the given size centred on center. */
    public static Rect centeredRect(Point center, Size size) {
        int left = center.x - size.getWidth() / 2;
        int top = center.y - size.getHeight() / 2;
        return new Rect(left, top, left + size.getWidth(), top + size.getHeight());
    }

    public static Rect createFrame(Point center, Size size) {
        return centeredRect(center, size);
    }

    /** Closes the soft keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
