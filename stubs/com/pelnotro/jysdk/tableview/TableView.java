/*
 * Stand-in for the maker's jysdk TableView (not served by any registry): the table of a settings
 * view, the same vertical table as the TableView library's stand-in. No member of its own is called.
 */
package com.pelnotro.jysdk.tableview;

import android.content.Context;
import android.util.AttributeSet;

public class TableView extends com.evrencoskun.tableview.TableView {

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
