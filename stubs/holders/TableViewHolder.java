/*
 * Stand-in for the TableView library's cell holder (its AbstractViewHolder): the cell's view and
 * its selection state.
 */
package holders;

import android.graphics.Color;
import android.view.View;

public class TableViewHolder {

    public enum SelectionState {
        SELECTED,
        UNSELECTED
    }

    public final View itemView;

    public TableViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public void setSelected(SelectionState state) {
        itemView.setSelected(state == SelectionState.SELECTED);
        if (state != SelectionState.SELECTED) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setBackgroundColor(int color) {
        itemView.setBackgroundColor(color);
    }
}
