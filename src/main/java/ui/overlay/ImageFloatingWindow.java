/*
 * Floating window whose createView builds a plain ImageView into imageView, inside the inherited
 * view that show adds with its params; releaseView and setTags have no effect, and getTags returns
 * null.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Set;

@Deprecated
public class ImageFloatingWindow extends FloatingWindow {

    public View imageView;

    public ImageFloatingWindow(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        imageView = new ImageView(context);
        view = new OverlayView(context);
        view.addView(imageView);
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    @Override
    public void releaseView() {

    }

    public Set getTags() {
        return null;
    }

    public void setTags(Set tags) {

    }
}
