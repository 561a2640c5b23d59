package app.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TintableViewsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void circleTintsItsOvalAndIsSquare() {
        CircleView circle = new CircleView(context);
        assertEquals(Color.BLACK, circle.backgroundView.getBackgroundTintList().getDefaultColor());
        circle.setColor(Color.RED);
        assertEquals(Color.RED, circle.getColor());
        assertEquals(Color.RED, circle.backgroundView.getBackgroundTintList().getDefaultColor());
        assertEquals(1f, circle.getPreferredWHRatio(), 0f);
    }

    @Test
    public void drawableViewTintsItsDrawableAndFollowsItsShape() {
        ShapeDrawable wide = new ShapeDrawable();
        wide.setIntrinsicWidth(48);
        wide.setIntrinsicHeight(24);
        DrawableView view = new DrawableView(context, wide);
        view.setColor(Color.BLUE);
        assertEquals(Color.BLUE, view.contentView.getBackgroundTintList().getDefaultColor());
        assertEquals(2f, view.getPreferredWHRatio(), 0f);
        assertEquals(1f, new DrawableView(context, (android.graphics.drawable.Drawable) null).getPreferredWHRatio(), 0f);
    }
}
