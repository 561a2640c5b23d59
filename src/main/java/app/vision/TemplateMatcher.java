package app.vision;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Base of the matchers that compare a bitmap with template images (OpenCV TM_CCOEFF_NORMED). The
 * OpenCV native library is loaded once, before the first matcher is made.
 */
public abstract class TemplateMatcher extends ImageMatcher {

    static {
        nu.pattern.OpenCV.loadLocally();
    }

    /** The lowest score that counts as a match. */
    public float threshold;

    /** Frees the template images. */
    public abstract void release();

    /** The bitmap in gray, pixels from lo up set to hi and the rest to 0. */
    public static Mat preprocess(Bitmap bitmap, int lo, int hi) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat, false);
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGB2GRAY);
        Imgproc.threshold(mat, mat, lo, hi, Imgproc.THRESH_BINARY);
        return mat;
    }
}
