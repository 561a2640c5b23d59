/*
 * Stand-in for the maker's jysdk NavigationView (not served by any registry), the navigation bar
 * of the user-settings page. Nothing calls a member of it; it is a plain horizontal bar that the
 * layout inflates.
 */
package com.pelnotro.jysdk.navigationview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NavigationView extends LinearLayout {

    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
