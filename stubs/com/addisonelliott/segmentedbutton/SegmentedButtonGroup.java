/*
 * Stand-in for com.addisonelliott.segmentedbutton.SegmentedButtonGroup (the SegmentedButton
 * library is not served by any registry): a horizontal row of segments, the SegmentedButtons it
 * holds. One segment is selected; a tap on a segment selects it and reports its position to the
 * listener, setPosition selects one from code without reporting.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        if (child instanceof SegmentedButton) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = indexOfChild(v);
                    setPosition(position, true);
                    if (onPositionChangedListener != null) {
                        onPositionChangedListener.onPositionChanged(position);
                    }
                }
            });
        }
    }

    /** Selects the segment at position; animate is accepted for the library's signature. */
    public void setPosition(int position, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
