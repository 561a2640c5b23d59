/*
 * Stand-in for the TableView library's cell holder (its AbstractViewHolder): the cell's view and
 * its selection state, a RecyclerView holder as the library's is.
 */
package holders;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TableViewHolder extends RecyclerView.ViewHolder {

    public enum SelectionState {
        SELECTED,
        UNSELECTED
    }

    public TableViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelected(SelectionState state) {
        itemView.setSelected(state == SelectionState.SELECTED);
        if (state != SelectionState.SELECTED) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public boolean isSelected() {
        return itemView.isSelected();
    }

    public void setBackgroundColor(int color) {
        itemView.setBackgroundColor(color);
    }
}
