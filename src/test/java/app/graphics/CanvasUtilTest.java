package app.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasUtilTest {

    @Test
    public void layersReturnTheCountToRestoreTo() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        int before = canvas.getSaveCount();
        int first = CanvasUtil.saveLayer(canvas, 0, 0, 4, 4, 128);
        CanvasUtil.saveLayerRect(canvas, new RectF(0, 0, 2, 2), 255);
        assertEquals(before + 2, canvas.getSaveCount());
        canvas.restoreToCount(first);
        assertEquals(before, canvas.getSaveCount());
    }
}
