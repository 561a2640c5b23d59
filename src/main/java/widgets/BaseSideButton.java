package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A clickable frame of a side column of buttons; backgroundResId 0 keeps the layout's background. */
public class BaseSideButton extends FrameLayout {

    public BaseSideButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int backgroundResId) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        }
    }
}
