/*
 * Shows a table of preset macros fetched from the server and reports which one the user picks.
 * After inflation, loadMacros runs from the UI queue. It builds a MacroTableAdapter sized to
 * firstColumnView's width, fetches the tag list, and turns each tag into a one-cell row. Pressing
 * a row's button passes that macro's id to selectionListener, which is set through
 * setSelectionListener.
 */
package com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.overlay.ApiError;

import com.evrencoskun.tableview.TableView;
import adapters.TableAdapter;
import holders.TableViewHolder;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.Toast;
import com.pelnotro.jyandroid.base.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class PresetMacroListView extends ConstraintLayout
{
    public PresetMacroListView(@NonNull Context context)
    {
        super(context);
    }

    public PresetMacroListView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PresetMacroListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public PresetMacroListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // ConstraintLayout 1.1 has no style-resource constructor: defStyleRes goes unused.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the id of the chosen macro, which is the tag's value.
     */
    public abstract static class MacroSelectionListener
    {
        public abstract void onMacroSelected(String id);
    }

    public MacroSelectionListener getSelectionListener()
    {
        return selectionListener;
    }

    public View headerView;
    public View firstColumnView;
    public View actionView;
    public View footerView;
    public TableView tableView;

    public TextView emptyText;

    /**
     * One table cell: name is shown as the title, and id is passed to the listener.
     */
    public class MacroItem
    {
        public String name;
        public String id;
    }

    public class MacroTableAdapter extends TableAdapter
    {
        /**
         * Width in pixels applied to every row, measured from firstColumnView when loadMacros ran.
         */
        public final int columnWidth;

        public MacroTableAdapter(int columnWidth)
        {
            super(0);
            this.columnWidth = columnWidth;
        }

        @Override
        @NonNull
        public View createCorner(@NonNull ViewGroup parent)
        {
            return new View(parent.getContext());
        }

        @Override
        @NonNull
        public TableViewHolder createCell(@NonNull ViewGroup parent, int columnIndex)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.LayoutIds.preset_macro_cell, parent, false);
            return new MacroRowHolder(view);
        }

        @Override
        @NonNull
        public TableViewHolder createColumnHeader(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.LayoutIds.table_empty_header, parent, false);
            // This method and the next one both return an EmptyHolder around the
            // table_empty_header layout.
            return new EmptyHolder(view);
        }

        @Override
        @NonNull
        public TableViewHolder createRowHeader(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.LayoutIds.table_empty_header, parent, false);
            return new EmptyHolder(view);
        }

        @Override
        public void bindCell(@NonNull TableViewHolder holder, @Nullable Object cellItemModel, int columnPosition, int rowPosition)
        {
            // These casts expect a MacroRowHolder and a MacroItem; any other type throws
            // ClassCastException.
            MacroRowHolder rowHolder = (MacroRowHolder) holder;
            MacroItem item = (MacroItem) cellItemModel;

            rowHolder.bind(item);

            // 设置宽度
            ViewGroup.LayoutParams params = rowHolder.rowLayout.getLayoutParams();
            params.width = columnWidth;

            // 设置按钮点击事件
            rowHolder.actionButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so one set after loading still gets
                    // clicks; with none set, the click does nothing.
                    if(selectionListener != null)
                    {
                        selectionListener.onMacroSelected(item.id);
                    }
                }
            });
        }

        @Override
        public void bindColumnHeader(@NonNull TableViewHolder holder, @Nullable Object columnHeaderItemModel, int columnPosition)
        {
        }

        @Override
        public void bindRowHeader(@NonNull TableViewHolder holder, @Nullable Object rowHeaderItemModel, int rowPosition)
        {
        }

        public class MacroRowHolder extends TableViewHolder
        {
            public TextView titleText;
            public Button actionButton;
            public LinearLayout rowLayout;
            public MacroRowHolder(View itemView)
            {
                super(itemView);
                actionButton = itemView.findViewById(ResourceIds.ViewIds.preset_macro_button);
                rowLayout = itemView.findViewById(ResourceIds.ViewIds.preset_macro_row_layout);
                titleText = itemView.findViewById(ResourceIds.ViewIds.preset_macro_title_text);
            }

            public void bind(MacroItem item)
            {
                titleText.setText(item.name);
            }
        }

        public class EmptyHolder extends TableViewHolder
        {
            public EmptyHolder(View itemView)
            {
                super(itemView);
                // 空的ViewHolder
            }
        }
    }

    public MacroSelectionListener selectionListener;

    public void setSelectionListener(MacroSelectionListener listener)
    {
        selectionListener = listener;
    }

    public void loadMacros()
    {
        // A fresh adapter is installed before the request, so the table starts empty and fills
        // when the callback arrives. firstColumnView must already be laid out, because its width
        // is 0 before layout.
        MacroTableAdapter adapter = new MacroTableAdapter(firstColumnView.getWidth());
        tableView.setAdapter(adapter);

        ServerApi2.getInstance().fetchTagList(new ServerApi2.TagListCallback()
        {
            @Override
            public void onResult(ApiError error, List<ServerApi2.TagItem> tagItemList)
            {
                if(error != null)
                {
                    // On error a danger toast shows the error, and the table stays empty.
                    new Toast("无法获取宏列表。错误: " + error, ToastView.ToastStyle.DANGER).show();
                    return;
                }

                // Each tag becomes its own row holding one MacroItem, so three tags give three
                // rows of one cell each.
                List<List<MacroItem>> data = new ArrayList<>();
                for (ServerApi2.TagItem tagItem : tagItemList)
                {
                    List<MacroItem> rowData = new ArrayList<>();
                    MacroItem item = new MacroItem();
                    item.name = tagItem.tagName;
                    item.id = tagItem.tagValue;
                    rowData.add(item);

                    data.add(rowData);
                }
                adapter.setCellItems(data);

                // With no tags, the empty text shows "-"; otherwise it is hidden.
                if(tagItemList.size() == 0)
                {
                    emptyText.setText("-");
                    emptyText.setVisibility(VISIBLE);
                }
                else
                {
                    emptyText.setVisibility(GONE);
                }
            }
        });
    }

    public final void reloadMacros()
    {
        // Each reload builds a new adapter and sends a new request.
        loadMacros();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        tableView = findViewById(ResourceIds.ViewIds.preset_macro_table_view);
        headerView = findViewById(ResourceIds.ViewIds.preset_macro_header);
        actionView = findViewById(ResourceIds.ViewIds.preset_macro_action_view);
        firstColumnView = findViewById(ResourceIds.ViewIds.preset_macro_first_column);
        emptyText = findViewById(ResourceIds.ViewIds.preset_macro_empty_text);
        footerView = findViewById(ResourceIds.ViewIds.preset_macro_button);

        // Posted rather than called directly, so loadMacros runs later on the UI thread, after
        // inflation returns, when firstColumnView may already have a measured width.
        tableView.post(this::loadMacros);
    }
}
