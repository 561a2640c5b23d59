/*
 * Fills itself with a match-parent child view whose background is an oval GradientDrawable. The
 * colour goes on as a background tint list rather than by recolouring the drawable, so applyTint
 * only has to swap that tint.
 */
package app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 圆形的背景图形.
 *
 */
public class CircleView extends TintableView
{
    public View backgroundView;


    public CircleView(@NonNull Context c)
    {
        super(c);

        backgroundView = new View(c);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);  // 圆形
        backgroundView.setBackground(drawable);
        // No colour has been set yet during construction, so this applies the default black tint.
        backgroundView.setBackgroundTintList(ColorStateList.valueOf(getColor()));

        addView(backgroundView);
    }


    @Override
    public float getPreferredWHRatio()
    {
        // A circle is as wide as it is tall, so its ratio is always 1.
        return 1;
    }


    @Override
    public void applyTint(int color)
    {
        backgroundView.setBackgroundTintList(ColorStateList.valueOf(color));
    }

}
