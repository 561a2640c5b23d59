/*
 * Stand-in for the TableView library's table adapter (its AbstractTableAdapter): it makes and binds
 * a holder for each cell of the items it is given and shows them in its TableView; a tap on a cell
 * selects its row and goes to the table's listener.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

import holders.TableViewHolder;

public abstract class TableAdapter<T> {

    private TableView tableView;
    private List<List<T>> cellItems = new ArrayList<>();
    private final List<List<TableViewHolder>> rows = new ArrayList<>();

    public TableAdapter(int unused) {
    }

    public abstract TableViewHolder createRowHeader(ViewGroup parent, int viewType);

    public abstract TableViewHolder createCell(ViewGroup parent, int viewType);

    public abstract TableViewHolder createColumnHeader(ViewGroup parent, int viewType);

    public abstract void bindRowHeader(TableViewHolder holder, Object rowData, int position);

    public abstract void bindCell(TableViewHolder holder, Object cellData, int xPosition, int yPosition);

    public abstract void bindColumnHeader(TableViewHolder holder, Object columnData, int position);

    public abstract View createCorner(ViewGroup parent);

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
        showCells();
    }

    public void setCellItems(List<List<T>> items) {
        cellItems = items;
        showCells();
    }

    public List<List<T>> getCellItems() {
        return cellItems;
    }

    private void showCells() {
        if (tableView == null) {
            return;
        }
        tableView.removeAllViews();
        rows.clear();
        for (int y = 0; y < cellItems.size(); y++) {
            List<TableViewHolder> row = new ArrayList<>();
            for (int x = 0; x < cellItems.get(y).size(); x++) {
                final TableViewHolder holder = createCell(tableView, 0);
                final int column = x;
                final int rowIndex = y;
                tableView.addView(holder.itemView);
                bindCell(holder, cellItems.get(y).get(x), x, y);
                holder.setSelected(TableViewHolder.SelectionState.UNSELECTED);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectRow(rowIndex);
                        if (tableView.getTableViewListener() != null) {
                            tableView.getTableViewListener().onCellClicked(holder, column, rowIndex);
                        }
                    }
                });
                row.add(holder);
            }
            rows.add(row);
        }
    }

    /** Selects the cells of row y and unselects the others; -1 unselects every row. */
    public void selectRow(int y) {
        for (int i = 0; i < rows.size(); i++) {
            for (TableViewHolder holder : rows.get(i)) {
                holder.setSelected(i == y ? TableViewHolder.SelectionState.SELECTED
                        : TableViewHolder.SelectionState.UNSELECTED);
            }
        }
    }
}
