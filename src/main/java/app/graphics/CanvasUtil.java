/*
 * Thin static wrappers over Canvas.saveLayerAlpha, plus a one-method painter interface. Each
 * wrapper returns the save count, which the caller later passes to restoreToCount to drop the
 * layer; alpha runs from 0 to 255.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

public class CanvasUtil
{
    public interface CanvasPainter
    {
        public void draw(Canvas canvas);
    }


    public static int saveLayer(Canvas canvas, float left, float top, float right, float bottom, int alpha)
    {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }


    public static int saveLayerRect(Canvas canvas, RectF rect, int alpha)
    {
        return canvas.saveLayerAlpha(rect, alpha);
    }

}
