/*
 * Base overlay view drawn in a single tint colour, which starts as black. setColor records the
 * colour in tintColor and then calls the subclass hook applyTint, and getColor reads the stored
 * value back. Subclasses also report the width-to-height ratio they want to be laid out at.
 */
package app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.overlay.OverlayView;

public abstract class TintableView extends OverlayView
{
    public int tintColor = Color.BLACK;

    public TintableView(@NonNull Context c) {
        super(c);
    }

    public TintableView(@NonNull Context c, @Nullable AttributeSet attrs) {
        super(c, attrs);
    }

    public TintableView(@NonNull Context c, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(c, attrs, defStyleAttr);
    }

    public TintableView(@NonNull Context c, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(c, attrs, defStyleAttr, defStyleRes);
    }


    public void setColor(int color)
    {
        // The colour is stored first, so getColor already returns the new value while applyTint
        // runs.
        this.tintColor = color;
        applyTint(color);
    }


    public int getColor()
    {
        return tintColor;
    }


    /**
     * 返回宽高比(width / height).
     *
     * @return 宽高比例
     */
    public abstract float getPreferredWHRatio();


    /**
     * Called by setColor after tintColor is updated; a subclass applies the colour to its own
     * content here.
     */
    public abstract void applyTint(int color);


}
