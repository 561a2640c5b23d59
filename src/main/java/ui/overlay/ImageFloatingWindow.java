/*
 * Floating window whose createView builds a plain ImageView into imageView. It does not assign the
 * inherited view that show uses, releaseView and setTags have no effect, and getTags returns null.
 */
package ui.overlay;

import android.content.Context;
import android.view.View;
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
