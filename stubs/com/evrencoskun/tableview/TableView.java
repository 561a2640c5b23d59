/*
 * Stand-in for the TableView library's table (com.evrencoskun.tableview), which no registry serves:
 * a vertical list of its adapter's cells, row by row, without row and column headers. A tap on a
 * cell selects the cells of its row and is reported to the table's listener.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.listener.ITableViewListener;

import adapters.TableAdapter;

public class TableView extends LinearLayout {

    private TableAdapter adapter;
    private ITableViewListener tableViewListener;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(TableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public void setTableViewListener(ITableViewListener listener) {
        tableViewListener = listener;
    }

    public ITableViewListener getTableViewListener() {
        return tableViewListener;
    }

    /** Selects the cells of the given row; a row of -1 leaves none selected. */
    public void setSelectedCell(int column, int row) {
        if (adapter != null) {
            adapter.selectRow(row);
        }
    }
}
