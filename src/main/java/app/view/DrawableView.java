/*
 * Shows a given drawable as the background of one child view and colours it through that view's
 * background tint list. Its preferred ratio follows the drawable's intrinsic size.
 */
package app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelnotro.jyandroid.base.util.AppUtil;

public class DrawableView extends TintableView
{
    public Drawable drawable;
    public View contentView;


    public DrawableView(@NonNull Context c, int resId)
    {
        // The resource id is resolved to a Drawable through AppUtil, then construction continues
        // in the Drawable constructor.
        this(c, AppUtil.getDrawable(resId));
    }


    public DrawableView(@NonNull Context c, Drawable drawable)
    {
        super(c);

        this.drawable = drawable;
        this.contentView = new View(c);
        contentView.setBackground(drawable);
        addView(contentView);
    }


    @Override
    public void applyTint(int color)
    {
        contentView.setBackgroundTintList(ColorStateList.valueOf(color));
    }


    @Override
    public float getPreferredWHRatio()
    {
        // With no drawable there is no intrinsic size, so the view asks to be square.
        if (drawable == null)
        {
            return 1;
        }
        else
        {
            // For example, a 48 by 24 drawable gives 2.0. The float cast stops integer division
            // from turning 24 by 48 into 0. A drawable with no intrinsic size reports -1 for both
            // sides, which gives 1.0.
            return drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
        }
    }



}
