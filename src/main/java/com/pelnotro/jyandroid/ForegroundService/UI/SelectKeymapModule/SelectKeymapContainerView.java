/*
 * Shows an overlay with a one-column table of keymaps under two tabs: one tab is filled from a
 * tagged server page query and the other from the local page list. The refreshTask runnable
 * fetches both lists, sorts each newest first by the date in the item title, and calls
 * reloadTable. reloadTable builds a fresh KeymapAdapter with one KeymapRow per item for the chosen
 * tab. Each cell's KeymapViewHolder carries share, rename, delete and apply buttons, whose
 * handlers call ServerApi, lock the row's buttons while a request runs, and post refreshTask again
 * after a success. Applying or deleting also updates the current keymap held by ServerApi2, and
 * onFinishInflate must run before any reload because it looks up the views that reloadTable and
 * setSelectedPanelButton use.
 */
package com.pelnotro.jyandroid.ForegroundService.UI.SelectKeymapModule;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.ResourceIds.LayoutIds;
import com.pelnotro.jyandroid.ResourceIds.StringIds;
import com.pelnotro.jyandroid.ResourceIds.ViewIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;

import ui.overlay.ApiError;
import settings.AppSettings;
import logging.Logger;
import dialog.DialogBuilder;
import dialog.DialogBuilder.DialogButton;
import dialog.DialogBuilder.DialogButton.DialogButtonListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mode.WorkMode;
import app.overlay2.OverlayManager;
import ui.overlay.OverlayView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import adapters.TableAdapter;
import holders.TableViewHolder;

/**
 * Overlay view whose children come from an inflated layout; every view field stays null until
 * onFinishInflate looks it up by id.
 */
public class SelectKeymapContainerView extends OverlayView {
    public TableView table;
    public Button wangzuoTabButton;
    public Button localTabButton;
    /**
     * Tab ids passed to reloadTable; any value other than TAB_LOCAL selects the server list, so
     * only TAB_LOCAL is tested for.
     */
    public final int TAB_WANGZUO = 0;
    public final int TAB_LOCAL = 1;

    /**
     * Each list is replaced with a new ArrayList by a refreshTask callback rather than edited in
     * place; reloadTable reads whichever list is assigned at the moment it runs.
     */
    public ArrayList<ServerApi.Item> wangzuoKeymaps = new ArrayList<>();
    public ArrayList<ServerApi.Item> localKeymaps = new ArrayList<>();

    public TextView helpText;
    public TextView importView;

    public TextView newKeymapButton;

    public LinearLayout panelButtons;

    /**
     * Value bound to one table cell, built by reloadTable from a ServerApi.Item. componentCount is
     * -1 when the item's extras hold no readable number, and local records which tab the row was
     * built for, not anything about the item itself.
     */
    public class KeymapRow {
        public String name;
        public int componentCount;
        public String createdTime;
        public boolean inUse;
        public boolean local;
        public long keymapId;
    }

    /**
     * Taken once when the view is created; every server call in this view goes through this
     * service's ServerApi.
     */
    public MainService mainService = MainService.getInstance();

    /**
     * The constructors only forward to OverlayView; all wiring waits for onFinishInflate, once the
     * child views exist.
     */
    public SelectKeymapContainerView(@NonNull Context context) {
        super(context);
    }

    public SelectKeymapContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectKeymapContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectKeymapContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Newest first: compare returns 1 when item's title time is before other's, so the earlier one
     * sorts after, and 0 for equal times. Titles that fail to parse sort after all others, equal
     * among themselves.
     */
    private static final Comparator<ServerApi.Item> NEWEST_FIRST = new Comparator<ServerApi.Item>() {
        @Override
        public int compare(ServerApi.Item item, ServerApi.Item other) {
            // A new formatter is built on every comparison, so no formatter state is shared
            // between calls. parse with a ParsePosition returns null instead of throwing, and it
            // only needs a matching prefix, so text after the seconds field in a title is ignored.
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat CREATED_FORMAT
                    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date itemTime = CREATED_FORMAT.parse(item.title, new ParsePosition(0));
            Date otherTime = CREATED_FORMAT.parse(other.title, new ParsePosition(0));
            if (itemTime == null || otherTime == null)
                return Boolean.compare(itemTime == null, otherTime == null);
            // The arguments are swapped here, so a later time gives a negative result and sorts
            // ahead of an earlier one.
            return otherTime.compareTo(itemTime);
        }
    };

    /**
     * Issues both list requests back to back without waiting on either. The two callbacks may
     * arrive in either order, and each reload switches the visible tab to its own list, so the tab
     * left on screen after a refresh is whichever was reloaded last.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            String tag;
            // The work mode picks which of two tags is sent with the server page query.
            if (AppSettings.getInstance().getWorkMode() == WorkMode.WangzuoMode) {
                tag = "ggmousepro2";
            } else {
                tag = "ggmouseprosc2";
            }
            mainService.getServerApi().queryPages(mainService.getPackage(), tag, new ServerApi.PageCallback() {
                @Override
                public void onResult(ApiError error, ServerApi.ItemPage page) {
                    // A failed server query is dropped without a log or toast, so the previous
                    // list and the table stay as they were.
                    if (error != null) {
                        return;
                    }

                    // The list is rebuilt from the page each time, so items from an earlier
                    // refresh never linger.
                    wangzuoKeymaps = new ArrayList<>();
                    for (ServerApi.Item item : page.items) {
                        wangzuoKeymaps.add(item);
                    }

                    Collections.sort(wangzuoKeymaps, NEWEST_FIRST);

                    // The server tab is redrawn only when the page carries no current item;
                    // otherwise the new list is still stored, and it appears the next time that
                    // tab is opened.
                    if (page.current == null) {
                        reloadTable(TAB_WANGZUO);
                    }
                }
            });

            // This request runs whatever the outcome of the server query above, since neither
            // waits for the other.
            mainService.getServerApi().listPages(mainService.getPackage(), new ServerApi.PageCallback() {
                @Override
                public void onResult(ApiError error, ServerApi.ItemPage page) {
                    if (error != null) {
                        Logger.error("Error while getting keymap list. " + error);
                        new ToastMessage(AppUtil.getString(StringIds.load_keymap_list_failed), ToastView.Style.DANGER).show();
                        return;
                    }

                    localKeymaps = new ArrayList<>();
                    for (ServerApi.Item item : page.items) {
                        localKeymaps.add(item);
                    }

                    Collections.sort(localKeymaps, NEWEST_FIRST);

                    // The page's current item is put at index 0, ahead of the sorted items, and
                    // then the local tab is redrawn, with or without a current item.
                    if (page.current != null) {
                        localKeymaps.add(0, page.current);
                    }
                    reloadTable(TAB_LOCAL);
                }
            });
        }
    };

    /**
     * Table adapter whose cells are KeymapRow values, one per row. Row and column headers are
     * inflated from an empty layout and never bound, so only the cell column carries content.
     */
    public class KeymapAdapter extends TableAdapter {

        /**
         * Width in pixels applied to every cell's root layout. reloadTable passes the table's
         * width at the time of the reload, which is 0 if the table has not been laid out yet.
         */
        public final int columnWidth;

        public KeymapAdapter(int columnWidth) {
            super(0);
            this.columnWidth = columnWidth;
        }

        @NonNull
        @Override
        public TableViewHolder createCell(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the table attaches the holder's view itself; the
            // parent is passed only so the layout params are resolved against it.
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(LayoutIds.keymap_cell,
                            parent, false);

            return new KeymapViewHolder(itemView);
        }

        @Override
        public void bindRowHeader(@NonNull TableViewHolder holder, @Nullable Object value, int xPosition) {
            // Do nothing
        }

        @NonNull
        @Override
        public TableViewHolder createColumnHeader(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(LayoutIds.empty_cell,
                            parent, false);

            return new EmptyViewHolder(itemView);
        }

        @Override
        public void bindColumnHeader(@NonNull TableViewHolder
                              holder, @Nullable Object value, int xPosition) {
            // Do nothing
        }

        @NonNull
        @Override
        public TableViewHolder createRowHeader(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(LayoutIds.empty_cell,
                            parent, false);

            return new EmptyViewHolder(itemView);
        }

        /**
         * Binds one KeymapRow and wires its four buttons. Each handler captures row and
         * keymapViewHolder, so a server reply updates the holder that was bound when the click
         * happened. Every request path disables all four buttons before calling the server and
         * re-enables them in its callback.
         */
        @Override
        public void bindCell(@NonNull TableViewHolder holder, @Nullable Object value, int xPosition,
                      int yPosition) {
            // The cast holds because reloadTable puts only KeymapRow values into the cell lists.
            KeymapRow row = (KeymapRow) value;
            KeymapViewHolder keymapViewHolder = (KeymapViewHolder) holder;

            keymapViewHolder.bind(row);
            // Every cell is stretched to the width given to the adapter, so the single column
            // spans the table as it was measured at reload time.
            keymapViewHolder.rootLayout.getLayoutParams().width = columnWidth;

            keymapViewHolder.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows in use cannot be deleted. The check reads the row's inUse flag from the
                    // last reload, not a fresh value from the server.
                    if (row.inUse) {
                        new ToastMessage(
                                AppUtil.getString(StringIds.keymap_in_use), ToastView.Style.WARNING).show();
                        return;
                    }
                    // Deletion waits for the destructive confirm button; the cancel button's
                    // listener is empty, so it only closes the choice with no request.
                    DialogBuilder builder = new DialogBuilder(SelectKeymapContainerView.this, AppUtil.getString(StringIds.delete_confirm_title),
                            AppUtil.getString(StringIds.delete_keymap_message));
                    builder.addButton(new DialogButton(AppUtil.getString(StringIds.cancel), DialogButton.Style.DEFAULT, new DialogButtonListener() {
                        @Override
                        public void onClick(DialogButton button) {
                        }
                    }));
                    builder.addButton(new DialogButton(AppUtil.getString(StringIds.confirm), DialogButton.Style.DESTRUCTIVE, new DialogButtonListener() {
                        @Override
                        public void onClick(DialogButton button) {
                            // The buttons stay locked and the label reads deleting until the
                            // server replies.
                            keymapViewHolder.setButtonsEnabled(false);
                            keymapViewHolder.deleteButton.setText(AppUtil.getString(StringIds.deleting));
                            mainService.getServerApi().deleteItem(row.keymapId, new ServerApi.CompletionCallback() {
                                @Override
                                public void onResult(ApiError error) {
                                    // The buttons are re-enabled before the error check, so the
                                    // row unlocks on both success and failure.
                                    keymapViewHolder.setButtonsEnabled(true);
                                    if (error != null) {
                                        Logger.error("Error while deleting keymap. " + error);
                                        new ToastMessage(
                                                AppUtil.getString(StringIds.delete_keymap_failed), ToastView.Style.DANGER).show();
                                        keymapViewHolder.deleteButton.setText(AppUtil.getString(StringIds.delete));
                                        return;
                                    }

                                    new ToastMessage(
                                            AppUtil.getString(StringIds.delete_keymap_succeeded), ToastView.Style.SUCCESS).show();
                                    keymapViewHolder.deleteButton.setText(AppUtil.getString(StringIds.delete));

                                    // The refresh is only posted, so the lists reload on a later
                                    // UI pass while the current-keymap check below runs at once.
                                    post(refreshTask);

                                    // If the deleted row is the keymap ServerApi2 holds as
                                    // current, that reference is cleared. When no keymap is
                                    // current there is nothing to compare, so the method ends.
                                    ServerApi.ItemDetail currentKeymap = ServerApi2.getInstance().getCurrentKeymap();
                                    if (currentKeymap == null) {
                                        return;
                                    }
                                    if (row.keymapId == currentKeymap.item.itemId) {
                                        ServerApi2.getInstance().setCurrentKeymap(null);
                                    }
                                }
                            });
                        }
                    }));
                    builder.show();
                }
            });

            // Final step shared by both apply paths: it receives the full item detail and makes it
            // the current keymap. On failure the current keymap is cleared rather than left at its
            // old value, and only the failure path resets the apply label.
            ServerApi.ItemDetailCallback callback = new ServerApi.ItemDetailCallback() {
                @Override
                public void onResult(ApiError error, ServerApi.ItemDetail itemDetail) {
                    keymapViewHolder.setButtonsEnabled(true);
                    if (error != null) {
                        Logger.error("Error while getting keymap. " + error);
                        keymapViewHolder.applyButton.setText(AppUtil.getString(StringIds.apply));
                        new ToastMessage(
                                AppUtil.getString(StringIds.load_keymap_failed), ToastView.Style.DANGER).show();

                        ServerApi2.getInstance().setCurrentKeymap(null);

                        return;
                    }

                    new ToastMessage(
                            AppUtil.getString(StringIds.apply_keymap_succeeded), ToastView.Style.SUCCESS).show();
                    ServerApi2.getInstance().setCurrentKeymap(itemDetail);

                    post(refreshTask);

                    // Once a new keymap is current, the ball controller is stopped.
                    OverlayManager.getInstance().stopBallController();
                }
            };

            keymapViewHolder.applyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is the apply button itself, so its label changes to
                    // applying before any request is sent.
                    Button b = (Button) view;
                    b.setText(AppUtil.getString(StringIds.applying));
                    keymapViewHolder.setButtonsEnabled(false);

                    // A row from the server tab is not applied directly. fetchCount is called with
                    // the row's id and returns the id of a copy, and that copy's detail is loaded.
                    // A local row is first reported by its own id, and then its own detail is
                    // loaded.
                    if (!row.local) {
                        mainService.getServerApi().fetchCount(row.keymapId, true, new ServerApi.CountCallback() {
                            @Override
                            public void onResult(ApiError error, long copyId) {
                                if (error != null) {
                                    Logger.error("Error while copying keymap. " + error);
                                    new ToastMessage(AppUtil.getString(StringIds.select_keymap_failed), ToastView.Style.DANGER)
                                            .show();
                                    keymapViewHolder.setButtonsEnabled(true);
                                    keymapViewHolder.applyButton.setText(AppUtil.getString(StringIds.apply));
                                    return;
                                }
                                // copyId, not row.keymapId, is loaded, so the current keymap
                                // becomes the copy rather than the server tab's item.
                                mainService.getServerApi().getItem(copyId, callback);
                            }
                        });
                    } else {
                        mainService.getServerApi().reportItem(row.keymapId, new ServerApi.CompletionCallback() {
                            @Override
                            public void onResult(ApiError error) {
                                if (error != null) {
                                    Logger.error("Error while setting selected keymap. " + error);
                                    new ToastMessage(AppUtil.getString(StringIds.select_keymap_failed), ToastView.Style.DANGER)
                                            .show();
                                    keymapViewHolder.setButtonsEnabled(true);
                                    keymapViewHolder.applyButton.setText(AppUtil.getString(StringIds.apply));
                                    return;
                                }

                                // The detail is fetched only after reportItem succeeds, which
                                // keeps the two calls in order.
                                mainService.getServerApi().getItem(row.keymapId, callback);
                            }
                        });
                    }
                }
            });

            // Rename reads the item first, so the update sends the full extras map with only the
            // name replaced; the other arguments to updateItem are passed as null.
            keymapViewHolder.renameButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogBuilder builder = new DialogBuilder(SelectKeymapContainerView.this,
                            AppUtil.getString(StringIds.rename),
                            AppUtil.getString(StringIds.rename_keymap_message));

                    EditText input = builder.addInput();
                    // The dialog starts with the current name. An empty entry is saved as an empty
                    // string, and reloadTable keeps it, because its default label replaces only a
                    // null name.
                    input.setText(row.name);

                    builder.addButton(new DialogButton(AppUtil.getString(StringIds.cancel), DialogButton.Style.DEFAULT, new DialogButtonListener() {
                        @Override
                        public void onClick(DialogButton button) {
                        }
                    }));

                    builder.addButton(new DialogButton(AppUtil.getString(StringIds.confirm), DialogButton.Style.DEFAULT, new DialogButtonListener() {
                        @Override
                        public void onClick(DialogButton button) {
                            // The buttons lock when confirm is pressed, not when the dialog opens,
                            // so cancelling leaves the row untouched.
                            keymapViewHolder.setButtonsEnabled(false);
                            keymapViewHolder.renameButton.setText(
                                    AppUtil.getString(StringIds.renaming));
                            mainService.getServerApi().fetchItem(row.keymapId, new ServerApi.ItemCallback() {
                                @Override
                                public void onResult(ApiError error, ServerApi.Item item) {
                                    if (error != null) {
                                        Logger.error("Error while renaming keymap. " + error);
                                        new ToastMessage(
                                                AppUtil.getString(StringIds.rename_keymap_failed), ToastView.Style.DANGER).show();
                                        keymapViewHolder.setButtonsEnabled(true);
                                        keymapViewHolder.renameButton.setText(AppUtil.getString(StringIds.rename));
                                        return;
                                    }
                                    // Overwrites the name key in the extras just fetched, leaving
                                    // every other key as the server sent it.
                                    item.extras.put("name", input.getText().toString());
                                    mainService.getServerApi().updateItem(row.keymapId, null, item.extras, null,
                                            new ServerApi.CompletionCallback() {
                                                @Override
                                                public void onResult(ApiError error) {
                                                    keymapViewHolder.setButtonsEnabled(true);
                                                    if (error != null) {
                                                        Logger.error("Error while renaming keymap. " + error);
                                                        new ToastMessage(
                                                                AppUtil.getString(StringIds.rename_keymap_failed), ToastView.Style.DANGER).show();
                                                        keymapViewHolder.renameButton.setText(
                                                                AppUtil.getString(StringIds.rename));
                                                        return;
                                                    }
                                                    new ToastMessage(
                                                            AppUtil.getString(StringIds.rename_keymap_succeeded), ToastView.Style.SUCCESS).show();
                                                    keymapViewHolder.renameButton.setText(
                                                            AppUtil.getString(StringIds.rename));

                                                    post(refreshTask);
                                                }
                                            });
                                }
                            });
                        }
                    }));

                    builder.show();
                }
            });

            keymapViewHolder.shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keymapViewHolder.shareButton.setText(AppUtil.getString(StringIds.sharing));
                    keymapViewHolder.setButtonsEnabled(false);
                    // Asks the server for a share string for this keymap and passes the same
                    // prefix that the import dialog requires codes to start with; the numeric
                    // arguments are passed through as they stand.
                    mainService.getServerApi().fetchStringValue(-1, "ankm2_", 10,
                            row.keymapId, new ServerApi.StringCallback() {
                                @Override
                                public void onResult(ApiError error, String string) {
                                    keymapViewHolder.setButtonsEnabled(true);
                                    if (error != null) {
                                        Logger.error("Error while share keymap. " + error);
                                        new ToastMessage(AppUtil.getString(StringIds.share_keymap_failed), ToastView.Style.DANGER).show();
                                        keymapViewHolder.shareButton.setText(AppUtil.getString(StringIds.share));
                                        return;
                                    }

                                    keymapViewHolder.shareButton.setText(AppUtil.getString(StringIds.share));

                                    DialogBuilder shareDialog = new DialogBuilder(SelectKeymapContainerView.this,
                                            AppUtil.getString(StringIds.share_code_title),
                                            AppUtil.getString(StringIds.share_code_message));
                                    EditText text = shareDialog.addInput();
                                    // Not focusable, so the code can be read but not edited in
                                    // place; the copy button is how it leaves the dialog.
                                    text.setFocusable(false);
                                    text.setText(string);

                                    shareDialog.addButton(new DialogButton(AppUtil.getString(StringIds.close), DialogButton.Style.DEFAULT,
                                            new DialogButtonListener() {
                                                @Override
                                                public void onClick(DialogButton button) {
                                                }
                                            }));

                                    shareDialog.addButton(new DialogButton(AppUtil.getString(StringIds.copy), DialogButton.Style.DEFAULT,
                                            new DialogButtonListener() {
                                                @Override
                                                public void onClick(DialogButton button) {
                                                    // Puts the share string on the system clipboard as
                                                    // plain text with an empty label, then confirms with
                                                    // a success toast.
                                                    ClipboardManager clipboard = (ClipboardManager) MainService.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("", string);
                                                    clipboard.setPrimaryClip(clip);

                                                    new ToastMessage(AppUtil.getString(StringIds.copied), ToastView.Style.SUCCESS).show();
                                                }
                                            }));

                                    shareDialog.show();
                                }
                            });
                }
            });
        }

        @NonNull
        @Override
        public View createCorner(@NonNull ViewGroup parent) {
            // The corner cell is a plain empty view with nothing to bind.
            return new View(parent.getContext());
        }

        public class EmptyViewHolder extends TableViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Keeps its own local and inUse copies, separate from KeymapRow, because updateButtons
         * reads them through isLocal and isInUse whenever the selection changes.
         */
        public class KeymapViewHolder extends TableViewHolder {
            public TextView componentCountView;
            public TextView createdTimeView;
            public TextView nameView;

            public ConstraintLayout rootLayout;

            public Button shareButton;
            public Button renameButton;
            public Button deleteButton;
            public Button applyButton;

            public ImageView activeIcon;

            public boolean local;
            public boolean inUse;


            /**
             * Views are looked up by id once per holder, so the keymap_cell layout must contain
             * every one of them.
             */
            public KeymapViewHolder(View itemView) {
                super(itemView);
                componentCountView = itemView.findViewById(ResourceIds.ViewIds.component_count);
                createdTimeView = itemView.findViewById(ResourceIds.ViewIds.created_time);
                nameView = itemView.findViewById(ResourceIds.ViewIds.name);

                rootLayout = itemView.findViewById(ResourceIds.ViewIds.root_layout);

                shareButton = itemView.findViewById(ResourceIds.ViewIds.share_button);
                renameButton = itemView.findViewById(ResourceIds.ViewIds.rename_button);
                deleteButton = itemView.findViewById(ResourceIds.ViewIds.delete_button);
                applyButton = itemView.findViewById(ResourceIds.ViewIds.apply_button);

                activeIcon = itemView.findViewById(ResourceIds.ViewIds.active_icon);
            }

            /**
             * A change in selection redraws the button visibility, so only the selected row shows
             * its actions.
             */
            @Override
            public void setSelected(@NonNull TableViewHolder.SelectionState flags) {
                super.setSelected(flags);
                updateButtons();
            }

            /**
             * setInUse does not call updateButtons. The visibility worked out inside setLocal
             * therefore uses the inUse value held before this call, and it is computed again in
             * setSelected.
             */
            public void bind(KeymapRow row) {
                setLocal(row.local);
                setInUse(row.inUse);

                // componentCount can be -1 here when the item had no readable count, and that
                // value is shown as it is.
                componentCountView.setText(new Integer(row.componentCount).toString());

                createdTimeView.setText(row.createdTime);

                nameView.setText(row.name);
            }

            public boolean isInUse() {
                return inUse;
            }

            public boolean isLocal() {
                return local;
            }

            /**
             * Only stores the flag. Callers that need the visibility redrawn must follow with
             * updateButtons or setSelected.
             */
            public void setInUse(boolean inUse) {
                this.inUse = inUse;
            }

            /**
             * Stores the flag and redraws the visibility at once, using whatever inUse value is
             * stored at that moment.
             */
            public void setLocal(boolean local) {
                this.local = local;
                updateButtons();
            }

            /**
             * The active icon is shown only for rows in use. When isSelected() is true, local rows show
             * share, rename and delete. Apply is shown for rows not in use, and delete is hidden
             * for rows in use. When isSelected() is false, all four buttons are hidden.
             */
            public final void updateButtons() {
                if (!isInUse()) {
                    activeIcon.setVisibility(INVISIBLE);
                } else {
                    activeIcon.setVisibility(VISIBLE);
                }

                if (isSelected()) {
                    if (isLocal()) {
                        shareButton.setVisibility(VISIBLE);
                        renameButton.setVisibility(VISIBLE);
                        deleteButton.setVisibility(VISIBLE);
                    }
                    if (!isInUse()) {
                        applyButton.setVisibility(VISIBLE);
                    } else {
                        // Rows in use lose delete even when they are local, in line with the
                        // in-use guard in the delete handler.
                        deleteButton.setVisibility(GONE);
                        applyButton.setVisibility(GONE);
                    }
                } else {
                    shareButton.setVisibility(GONE);
                    renameButton.setVisibility(GONE);
                    deleteButton.setVisibility(GONE);
                    applyButton.setVisibility(GONE);
                }
            }

            /**
             * Enables or disables all four buttons together; the handlers use it to stop a second
             * request on the same row while one is running.
             */
            public void setButtonsEnabled(boolean e) {
                shareButton.setEnabled(e);
                renameButton.setEnabled(e);
                deleteButton.setEnabled(e);
                applyButton.setEnabled(e);
            }
        }
    }

    /**
     * All callbacks are empty, so taps on cells and headers trigger no action from this listener;
     * row actions come only from the buttons wired in bindCell.
     */
    public class EmptyTableListener implements ITableViewListener {

        @Override
        public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onColumnHeaderDoubleClicked(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onCellClicked(@NonNull RecyclerView.ViewHolder
                              holder, int xPosition, int yPosition) {

        }

        @Override
        public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onRowHeaderDoubleClicked(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onCellDoubleClicked(@NonNull RecyclerView.ViewHolder
                              holder, int xPosition, int yPosition) {

        }

        @Override
        public void onCellLongPressed(@NonNull RecyclerView.ViewHolder holder, int xPosition, int yPosition) {

        }
    }

    /**
     * Rebuilds the table for one tab from the stored list without any network call. A new adapter
     * is created each time, so no holder state carries over from the previous one. table must
     * already be set by onFinishInflate, or this throws a NullPointerException.
     */
    public final void reloadTable(int type) {
        // The width is read now, so a reload before layout gives 0-wide cells until the next
        // reload.
        KeymapAdapter adapter = new KeymapAdapter(table.getWidth());

        table.setAdapter(adapter);

        table.setTableViewListener(new EmptyTableListener());

        // -1, -1 matches no row or column, so no row starts selected and bind leaves every action
        // button hidden.
        table.setSelectedCell(-1, -1);

        // Any type other than TAB_LOCAL falls back to the server list.
        List<ServerApi.Item> keymaps = localKeymaps;
        if (type != TAB_LOCAL) {
            keymaps = wangzuoKeymaps;
        }

        // One row per keymap, each row holding a single cell
        List columnList = new ArrayList<>();
        for (ServerApi.Item item : keymaps) {
            List r = new ArrayList<>();
            KeymapRow row = new KeymapRow();

            // A missing name falls back to a fixed default label.
            row.name = (String) item.extras.get("name");
            if (row.name == null) {
                row.name = "未命名";
            }

            try {
                // A missing value fails when null is unboxed, and a non-number fails the cast; in
                // either case the count becomes -1.
                row.componentCount = ((Number) item.extras.get("componentCount")).intValue();
            } catch (Exception e) {
                row.componentCount = -1;
            }

            // The title doubles as the created time, the same field NEWEST_FIRST parses for
            // sorting.
            row.createdTime = item.title;

            // The server's locked flag is what marks a keymap as in use, which blocks delete and
            // hides apply.
            row.inUse = item.locked;
            // Every row in one reload gets the same flag, set by the tab and not by the item.
            row.local = (type == TAB_LOCAL);

            row.keymapId = item.itemId;

            r.add(row);
            columnList.add(r);
        }
        // The cell items are set after the adapter is attached to the table, so the new rows
        // appear in the table already showing this adapter.
        adapter.setCellItems(columnList);
        // Highlights the tab button that matches the list just shown, so the panel follows the
        // last reload even when a refresh callback triggered it.
        setSelectedPanelButton(type == TAB_LOCAL ? localTabButton : wangzuoTabButton);
    }

    /**
     * Looks up the child views, wires the panel buttons, then posts the first refresh. reloadTable
     * and every handler here depend on these lookups having run.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        table = findViewById(ViewIds.table_view);

        wangzuoTabButton = findViewById(ViewIds.wangzuo_tab_button);
        localTabButton = findViewById(ViewIds.local_tab_button);

        helpText = findViewById(ViewIds.help_text);

        newKeymapButton = findViewById(ViewIds.new_keymap_button);

        importView = findViewById(ViewIds.import_button);

        panelButtons = findViewById(ViewIds.panel_buttons);

        helpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the help text only stops the ball controller.
                OverlayManager.getInstance().stopBallController();
            }
        });

        newKeymapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The script session must be started before scriptSession is read; loadKeymap is
                // then called on it with null.
                OverlayManager overlayManager = OverlayManager.getInstance();
                overlayManager.stopBallController();

                overlayManager.startScriptSession();
                overlayManager.scriptSession.loadKeymap(null);
            }
        });

        importView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBuilder builder = new DialogBuilder(SelectKeymapContainerView.this,
                        AppUtil.getString(StringIds.import_keymap_title),
                        AppUtil.getString(StringIds.import_keymap_message));

                EditText input = builder.addInput();

                builder.addButton(new DialogButton(AppUtil.getString(StringIds.cancel), DialogButton.Style.DEFAULT,
                        new DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {
                            }
                        }));

                builder.addButton(new DialogButton(AppUtil.getString(StringIds.import_keymap), DialogButton.Style.DEFAULT,
                        new DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {
                                // Codes must start with the same prefix the share request uses.
                                // Anything else, including empty input, is rejected locally with a
                                // fixed error toast and no server call.
                                if (!input.getText().toString().startsWith("ankm2_")) {
                                    new ToastMessage(
                                            "错误的分享码", ToastView.Style.DANGER).show();
                                    return;
                                }
                                // The import button is relabelled and disabled until the reply
                                // arrives, and the callback restores both before it checks for an
                                // error.
                                importView.setText(AppUtil.getString(StringIds.importing));
                                importView.setEnabled(false);
                                // Sends the code, the running service's package and false. The
                                // returned id is not used, and the imported keymap shows up only
                                // through the refresh posted on success.
                                mainService.getServerApi().fetchCountByKey(input.getText().toString(),
                                        MainService.instance.getPackage(),
                                        false,
                                        new ServerApi.CountCallback() {
                                            @Override
                                            public void onResult(ApiError error, long id) {
                                                importView.setText(AppUtil.getString(StringIds.import_keymap));
                                                importView.setEnabled(true);
                                                if (error != null) {
                                                    Logger.error("Error while importing keymap. " + error);
                                                    new ToastMessage(AppUtil.getString(StringIds.import_keymap_failed), ToastView.Style.DANGER).show();
                                                    return;
                                                }

                                                new ToastMessage(AppUtil.getString(StringIds.import_keymap_succeeded), ToastView.Style.SUCCESS).show();

                                                post(refreshTask);
                                            }
                                        });
                            }
                        }));

                builder.show();
            }
        });

        // The tab buttons only redraw from the stored lists and never fetch.
        wangzuoTabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadTable(TAB_WANGZUO);
            }
        });

        localTabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadTable(TAB_LOCAL);
            }
        });

        // Posting defers the first refresh to a later UI pass, after this method has returned.
        post(refreshTask);
    }

    /**
     * Marks one tab button by swapping two colours. The chosen button gets primary text on a light
     * background, and every other Button child of panelButtons gets the light colour as text on a
     * primary background. Children that are not Buttons are skipped.
     */
    public void setSelectedPanelButton(Button button) {
        // Set button text and background color
        int buttonColor = AppUtil.getColor(ResourceIds.ColorKeys.primary);
        // A fixed light colour, used as the selected background and as the unselected text colour.
        int backgoundColor = Color.rgb(0xe1, 0xe6, 0xfc);
        int childCount = panelButtons.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = panelButtons.getChildAt(i);
            if (view instanceof Button) {
                Button currentButton = (Button) view;
                // Compared by reference, so the argument must be one of the panel's own child
                // views to be highlighted; null leaves every Button in the unselected colours.
                if (currentButton == button) {
                    currentButton.setTextColor(buttonColor);
                    currentButton.setBackgroundColor(backgoundColor);
                } else {
                    currentButton.setTextColor(backgoundColor);
                    currentButton.setBackgroundColor(buttonColor);
                }
            }
        }
    }
}
