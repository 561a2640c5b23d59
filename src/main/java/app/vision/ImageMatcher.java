package app.vision;

import android.graphics.Bitmap;

public abstract class ImageMatcher {
    public Bitmap bitmap;

    public ImageMatcher() {}

    public abstract int classify( Object param );

    @androidx.annotation.CallSuper
    public void setBitmap( Bitmap b )
    {
        this.bitmap = b;
    }
    public Bitmap getBitmap()
    {
        return bitmap;
    }

    // The argument is not used.
    public ImageMatcher(int i) {}
}
