package widget;

import android.content.Context;
import android.util.AttributeSet;

import component.RegionView;

/** The holder's fixed first child: kept when the holder is cleared and left out of an exported map. */
public class ExcludedView extends RegionView {

    public ExcludedView(Context context) {
        super(context);
    }

    public ExcludedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
