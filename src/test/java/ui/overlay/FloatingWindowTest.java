package ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void imageWindowShowsDragsAndHides() {
        ImageFloatingWindow window = new ImageFloatingWindow(RuntimeEnvironment.getApplication());
        window.createView();
        window.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.view.isAttachedToWindow());
        assertEquals(window.view, window.imageView.getParent());

        window.setDragEnabled(true);
        window.view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 400, 300));
        window.view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 420, 330));
        assertEquals(20, window.params.x);
        assertEquals(30, window.params.y);

        window.setDragEnabled(false);
        window.view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 500, 500));
        assertEquals(20, window.params.x);

        window.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.view.isAttachedToWindow());
    }
}
