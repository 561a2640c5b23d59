/*
 * Stand-in for com.addisonelliott.segmentedbutton.SegmentedButtonGroup (the SegmentedButton
 * library is not served by any registry): a horizontal row of segments. The settings page's
 * binding only looks it up; the members the component-settings views call come with them.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
