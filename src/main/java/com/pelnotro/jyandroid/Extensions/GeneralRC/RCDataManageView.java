package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TableAdapter;

import ui.overlay.ApiError;

import com.evrencoskun.tableview.TableView;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;

import dialog.DialogBuilder;
import dialog.DialogBuilder.DialogButton;

import holders.TableViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

import app.plugin.PluginManager;

public class RCDataManageView extends ConstraintLayout {

    public TableView tableView;
    public Button createDefaultButton;
    public Button importButton;
    public View emptyView;

    public GeneralRCExtension extension;

    public ServerApi service;

    public RCDataManageView(@NonNull Context context) {
        super(context);
    }

    public RCDataManageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RCDataManageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RCDataManageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    // 获取压枪插件及其服务接口
    {
        extension = (GeneralRCExtension) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin").extension;
        service = extension.getDeviceService();
    }

    private void loadConfigList() {
        showPlaceholder();
        service.listPages(GeneralRCExtension.getRcConfigKey(), new ServerApi.PageCallback() {
            @Override
            public void onResult(ApiError error, ServerApi.ItemPage page) {
                if (error != null) {
                    new ToastMessage("刷新列表失败", 4000, ToastView.Style.DANGER).show();
                    Logger.error("Error while getting pubg recoil control config list: " + error);
                    hidePlaceholder();
                    return;
                }
                // 将当前使用的配置插入到列表第一位
                if (page.current != null) {
                    page.items.add(0, page.current);
                }
                ArrayList<List<ConfigItem>> result = new ArrayList<>();
                for (int i = 0; i < page.items.size(); i++) {
                    ArrayList<ConfigItem> row = new ArrayList<>();
                    ConfigItem item = new ConfigItem();
                    item.name = (String) page.items.get(i).extras.get("name");
                    if (item.name == null) {
                        item.name = "";
                    }
                    long id = page.items.get(i).itemId;
                    item.id = id;
                    if (page.current != null) {
                        item.active = page.current.itemId.longValue() == id;
                    }
                    item.exists = new File(GeneralRCExtension.configPath(id)).exists();

                    row.add(item);
                    result.add(row);
                }
                ((ConfigAdapter) tableView.getAdapter()).setCellItems(result);
                hidePlaceholder();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tableView = findViewById(ResourceIds.ViewIds.rcTable);
        createDefaultButton = findViewById(ResourceIds.ViewIds.createDefaultButton);
        importButton = findViewById(ResourceIds.ViewIds.importButton);
        emptyView = findViewById(ResourceIds.ViewIds.loadingView);

        createDefaultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaceholder();
                service.fetchCountByKey(GeneralRCExtension.getYqConfigName(), GeneralRCExtension.getRcConfigKey(), false, new ServerApi.CountCallback() {
                    @Override
                    public void onResult(ApiError error, long count) {
                        if (error != null) {
                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.createDefaultFailed), ToastView.Style.DANGER).show();
                            Logger.error("Error while creating default RC config: " + error);
                            reloadList(RCDataManageView.this);
                            return;
                        }
                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.createDefaultSucceeded), ToastView.Style.SUCCESS).show();
                        reloadList(RCDataManageView.this);
                    }
                });
            }
        });

        importButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogBuilder dialog = new DialogBuilder(RCDataManageView.this,
                        AppUtil.getString(ResourceIds.StringIds.importTitle),
                        AppUtil.getString(ResourceIds.StringIds.importMessage));
                final EditText input = dialog.addInputField();

                dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                    @Override
                    public void onClick(DialogButton button) {

                    }
                }));
                dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.importConfirm), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                    @Override
                    public void onClick(DialogButton button) {
                        if (!input.getText().toString().startsWith("yqg3_")) {
                            new ToastMessage("此分享码不适用。适用的分享码应以yqg3_开头", ToastView.Style.WARNING).show();
                            return;
                        }

                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.importing)).show();
                        getService(RCDataManageView.this).fetchCountByKey(input.getText().toString(), GeneralRCExtension.getRcConfigKey(), false, new ServerApi.CountCallback() {
                            @Override
                            public void onResult(ApiError error, long count) {
                                if (error != null) {
                                    Logger.error("Error while importing recoil config. " + error);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.importFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                    return;
                                }
                                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.importSucceeded), ToastView.Style.SUCCESS).show();
                                reloadList(RCDataManageView.this);
                            }
                        });
                    }
                }));
                dialog.show();
            }
        });

        tableView.post(new Runnable() {
            @Override
            public void run() {
                ConfigAdapter adapter = new ConfigAdapter(getWidth(), RCDataManageView.this);
                tableView.setAdapter(adapter);
                reloadList(RCDataManageView.this);
            }
        });
    }

    public class ConfigItem {
        public String name;
        public long id;
        public boolean exists = false; // 本地文件是否存在
        public boolean active = false; // 是否启用
    }

    public class ConfigAdapter extends TableAdapter {
        public final int itemWidth;
        public RCDataManageView owner;

        public ConfigAdapter(int windowWidth, RCDataManageView owner) {
            super(0);
            this.itemWidth = windowWidth;
            this.owner = owner;
        }


        @Override
        public @NonNull TableViewHolder createRowHeader(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.emptyHeader, parent,
                    false);

            return new PlaceholderViewHolder(view);
        }

        @Override
        public @NonNull TableViewHolder createCell(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.rcDataCell, parent,
                    false);

            return new ConfigViewHolder(view);
        }

        @Override
        public @NonNull TableViewHolder createColumnHeader(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.emptyHeader, parent,
                    false);

            return new PlaceholderViewHolder(view);
        }

        @Override
        public void bindRowHeader(@NonNull TableViewHolder holder, @Nullable Object rowData, int columnPosition) {

        }

        @Override
        public void bindCell(@NonNull TableViewHolder holder, @Nullable Object cellData, int xPosition, int yPosition) {
            ConfigItem item = (ConfigItem) cellData;
            ConfigViewHolder viewHolder = (ConfigViewHolder) holder;

            viewHolder.bindData(item);

            viewHolder.rootView.getLayoutParams().width = itemWidth;
            viewHolder.rootView.getLayoutParams().height = AppUtil.Dimens.dpToPx(92);
        }

        @Override
        public void bindColumnHeader(@NonNull TableViewHolder holder, @Nullable Object rowData, int columnPosition) {

        }

        @NonNull
        @Override
        public View createCorner(@NonNull ViewGroup parent) {
            return new View(parent.getContext());
        }

        public class PlaceholderViewHolder extends TableViewHolder {

            public PlaceholderViewHolder(View view) {
                super(view);
            }
        }


        public class ConfigViewHolder extends TableViewHolder {
            public View rootView;
            public TableLayout table;
            public Button shareButton;
            public Button updateButton;
            public Button renameButton;
            public Button deleteButton;
            public Button downloadButton;

            public TextView nameText;
            public View activeMarker;
            public TextView statusText;

            public long configId = -1;
            public boolean localExists;
            public boolean active;

            public void bindData(RCDataManageView.ConfigItem item) {
                nameText.setText(item.name);
                configId = item.id;
                localExists = item.exists;
                active = item.active;

                if (active) {
                    downloadButton.setVisibility(View.GONE);
                    activeMarker.setVisibility(View.VISIBLE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    activeMarker.setVisibility(View.GONE);
                }

                if (localExists) {
                    statusText.setText(AppUtil.getString(ResourceIds.StringIds.downloaded));
                    statusText.setTextColor(AppUtil.getColor(ResourceIds.ColorKeys.localStatus));

                    shareButton.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                    renameButton.setVisibility(View.VISIBLE);
                } else {
                    statusText.setText(AppUtil.getString(ResourceIds.StringIds.notDownloaded));
                    statusText.setTextColor(AppUtil.getColor(ResourceIds.ColorKeys.remoteStatus));

                    shareButton.setVisibility(View.GONE);
                    updateButton.setVisibility(View.GONE);
                    renameButton.setVisibility(View.GONE);
                }

            }

            public ConfigViewHolder(@NonNull View itemView) {
                super(itemView);

                this.rootView = itemView.findViewById(ResourceIds.ViewIds.cellRoot);
                this.table = itemView.findViewById(ResourceIds.ViewIds.actionTable);
                this.shareButton = itemView.findViewById(ResourceIds.ViewIds.shareButton);
                this.updateButton = itemView.findViewById(ResourceIds.ViewIds.updateButton);
                this.renameButton = itemView.findViewById(ResourceIds.ViewIds.renameButton);
                this.deleteButton = itemView.findViewById(ResourceIds.ViewIds.deleteButton);

                downloadButton = itemView.findViewById(ResourceIds.ViewIds.selectButton);
                nameText = itemView.findViewById(ResourceIds.ViewIds.nameLabel);
                activeMarker = itemView.findViewById(ResourceIds.ViewIds.currentMarker);
                statusText = itemView.findViewById(ResourceIds.ViewIds.statusLabel);

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (configId <= 0) return;
                        if (active) {
                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.cannotDeleteCurrent), ToastView.Style.WARNING).show();
                            return;
                        }
                        if (localExists) {
                            DialogBuilder dialog = new DialogBuilder(adapter().view(),
                                    AppUtil.getString(ResourceIds.StringIds.deleteTitle),
                                    AppUtil.getString(ResourceIds.StringIds.deleteLocalMessage));
                            dialog.addButton(new DialogButton(
                                    AppUtil.getString(ResourceIds.StringIds.deleteLocalAndRemote),
                                    DialogButton.ButtonStyle.DESTRUCTIVE, new DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogButton button) {
                                    deleteButton.setEnabled(false);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleting)).show();
                                    File configFile = new File(GeneralRCExtension.configPath(configId));
                                    File metadataFile = new File(GeneralRCExtension.metadataPath(configId));
                                    if (configFile.delete() && metadataFile.delete()) {
                                        getService(RCDataManageView.this).deleteItem(configId, new ServerApi.CompletionCallback() {
                                            @Override
                                            public void onResult(ApiError error) {
                                                deleteButton.setEnabled(true);
                                                if (error != null) {
                                                    Logger.error("Error deleting rc config: " + error);
                                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteRemoteFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                                    return;
                                                }
                                                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteSucceeded), ToastView.Style.SUCCESS).show();
                                                reloadList(owner);
                                            }
                                        });
                                    } else {
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteLocalFailed), ToastView.Style.DANGER).show();
                                    }
                                }
                            }));
                            dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.deleteLocalOnly),
                                    DialogButton.ButtonStyle.DESTRUCTIVE, new DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogButton button) {
                                    File configFile = new File(GeneralRCExtension.configPath(configId));
                                    File metadataFile = new File(GeneralRCExtension.metadataPath(configId));
                                    if (configFile.delete() && metadataFile.delete()) {
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteSucceeded), ToastView.Style.SUCCESS).show();
                                        reloadList(owner);
                                    } else {
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteLocalOnlyFailed), ToastView.Style.DANGER).show();
                                    }
                                }
                            }));
                            dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogButton button) {

                                }
                            }));
                            dialog.show();
                        } else {
                            DialogBuilder dialog = new DialogBuilder(adapter().view(),
                                    AppUtil.getString(ResourceIds.StringIds.deleteTitle),
                                    AppUtil.getString(ResourceIds.StringIds.deleteRemoteMessage));
                            dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogButton button) {

                                }
                            }));
                            dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.confirm), DialogButton.ButtonStyle.DESTRUCTIVE, new DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogButton button) {
                                    deleteButton.setEnabled(false);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleting)).show();
                                    getService(RCDataManageView.this).deleteItem(configId, new ServerApi.CompletionCallback() {
                                        @Override
                                        public void onResult(ApiError error) {
                                            deleteButton.setEnabled(true);
                                            if (error != null) {
                                                Logger.error("Error deleting rc config: " + error);
                                                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                                return;
                                            }
                                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.deleteSucceeded), ToastView.Style.SUCCESS).show();
                                            reloadList(owner);
                                        }
                                    });
                                }
                            }));
                            dialog.show();
                        }
                    }
                });
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadButton.setEnabled(false);

                        if (localExists) {
                            getService(adapter().view()).reportItem(configId, new ServerApi.CompletionCallback() {
                                @Override
                                public void onResult(ApiError error) {
                                    downloadButton.setEnabled(true);
                                    if (error != null) {
                                        Logger.error("Select current RC data failed: " + error);
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.selectFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                        return;
                                    }
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.selectSucceeded), ToastView.Style.SUCCESS).show();
                                    reloadList(owner);

                                    GeneralRCExtension.RecoilBinder binder = (GeneralRCExtension.RecoilBinder) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin");
                                    binder.restartRecoil();
                                }
                            });
                            return;
                        }

                        getService(adapter().view()).getItem(configId, new ServerApi.ItemDetailCallback() {
                            @Override
                            public void onResult(ApiError error, ServerApi.ItemDetail data) {
                                if (error != null) {
                                    downloadButton.setEnabled(true);
                                    Logger.error("Download RC data failed: " + error);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.downloadFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                    return;
                                }
                                try {
                                    GeneralRCExtension.saveConfig(configId, data.extras);
                                    GeneralRCExtension.saveMetadata(configId, data.item.extras);
                                } catch (IOException e) {
                                    downloadButton.setEnabled(true);
                                    Logger.error("Unable to write rc config to file: " + e);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.saveFailed), ToastView.Style.DANGER).show();
                                    return;
                                }
                                getService(RCDataManageView.this).reportItem(configId, new ServerApi.CompletionCallback() {
                                    @Override
                                    public void onResult(ApiError error) {
                                        downloadButton.setEnabled(true);
                                        if (error != null) {
                                            Logger.error("Select current RC data failed: " + error);
                                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.selectFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                            return;
                                        }
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.selectSucceeded), ToastView.Style.SUCCESS).show();
                                        reloadList(owner);

                                        GeneralRCExtension.RecoilBinder binder = (GeneralRCExtension.RecoilBinder) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin");
                                        binder.restartRecoil();
                                    }
                                });
                            }
                        });
                    }
                });

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBuilder dialog = new DialogBuilder(RCDataManageView.this,
                                AppUtil.getString(ResourceIds.StringIds.shareTitle),
                                AppUtil.getString(ResourceIds.StringIds.shareMessage));
                        dialog.addButton(new DialogButton(
                                AppUtil.getString(ResourceIds.StringIds.shareLimited), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {
                                share(1);
                            }
                        }));
                        dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.shareUnlimited), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {
                                share(-1);
                            }
                        }));
                        dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {

                            }
                        }));
                        dialog.show();
                    }

                    private void share(final int expire) {
                        shareButton.setText(AppUtil.getString(ResourceIds.StringIds.sharing));
                        shareButton.setEnabled(false);
                        final HashMap<String, Object> config;
                        final HashMap<String, Object> profile;
                        try {
                            config = (HashMap<String, Object>) GeneralRCExtension.loadConfig(
                                    configId);
                            profile = (HashMap<String, Object>) GeneralRCExtension.readConfigMap(AppUtil.readFile(
                                    GeneralRCExtension.metadataPath(
                                            configId)));
                        } catch (Exception e) {
                            shareButton.setText(AppUtil.getString(ResourceIds.StringIds.share));
                            shareButton.setEnabled(true);
                            Logger.error("unable to load rc config" + e);
                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.shareLoadFailed), ToastView.Style.DANGER).show();
                            return;
                        }
                        getService(RCDataManageView.this).updateItem(configId, config, profile, null, new ServerApi.CompletionCallback() {
                            @Override
                            public void onResult(ApiError error) {
                                if (error != null) {
                                    shareButton.setText(AppUtil.getString(ResourceIds.StringIds.share));
                                    shareButton.setEnabled(true);
                                    Logger.error("unable to upload rc config when sharing: " + error);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.uploadFailed), ToastView.Style.DANGER).show();
                                    return;
                                }
                                getService(RCDataManageView.this).fetchStringValue(expire, "yqg3_", 10, configId, new ServerApi.StringCallback() {
                                    @Override
                                    public void onResult(ApiError error, String shareCode) {
                                        shareButton.setText(AppUtil.getString(ResourceIds.StringIds.share));
                                        shareButton.setEnabled(true);
                                        if (error != null) {
                                            Logger.error("Error while share keymap. " + error);
                                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.shareFailed) + error.info.get("reason"), ToastView.Style.DANGER).show();
                                            shareButton.setText(AppUtil.getString(ResourceIds.StringIds.share));
                                            return;
                                        }

                                        shareButton.setText(AppUtil.getString(ResourceIds.StringIds.share));

                                        DialogBuilder dialog = new DialogBuilder(RCDataManageView.this,
                                                AppUtil.getString(ResourceIds.StringIds.shareCodeTitle),
                                                AppUtil.getString(ResourceIds.StringIds.shareCodeMessage));
                                        final EditText input = dialog.addInputField();
                                        input.setFocusable(false);
                                        input.setText(shareCode);

                                        dialog.addButton(new DialogButton(
                                                AppUtil.getString(ResourceIds.StringIds.close), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                                            @Override
                                            public void onClick(DialogButton button) {

                                            }
                                        }));
                                        dialog.addButton(new DialogButton(
                                                AppUtil.getString(ResourceIds.StringIds.copy), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                                            @Override
                                            public void onClick(DialogButton button) {
                                                ClipboardManager clipboard =
                                                        (ClipboardManager) MainService.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                                clipboard.setPrimaryClip(ClipData.newPlainText("", shareCode));
                                            }
                                        }));
                                        dialog.show();
                                    }
                                });
                            }
                        });
                    }
                });

                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateButton.setEnabled(false);
                        updateButton.setText(AppUtil.getString(ResourceIds.StringIds.updating));

                        final HashMap<String, Object> config;
                        final HashMap<String, Object> profile;
                        try {
                            config = (HashMap<String, Object>) GeneralRCExtension.loadConfig(
                                    configId);
                            profile = (HashMap<String, Object>) GeneralRCExtension.readConfigMap(AppUtil.readFile(
                                    GeneralRCExtension.metadataPath(
                                            configId)));
                        } catch (Exception e) {
                            updateButton.setText(AppUtil.getString(ResourceIds.StringIds.update));
                            updateButton.setEnabled(true);
                            Logger.error("unable to load rc config: " + e);
                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.updateLoadFailed), ToastView.Style.DANGER).show();
                            return;
                        }
                        getService(RCDataManageView.this).updateItem(configId, config, profile, null, new ServerApi.CompletionCallback() {
                            @Override
                            public void onResult(ApiError error) {
                                updateButton.setText(AppUtil.getString(ResourceIds.StringIds.update));
                                updateButton.setEnabled(true);
                                if (error != null) {
                                    Logger.error("unable to update rc config" + error);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.uploadFailed), ToastView.Style.DANGER).show();
                                    return;
                                }
                                new ToastMessage(AppUtil.getString(ResourceIds.StringIds.updateSucceeded), ToastView.Style.SUCCESS).show();
                            }
                        });
                    }
                });

                renameButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBuilder dialog = new DialogBuilder(RCDataManageView.this,
                                AppUtil.getString(ResourceIds.StringIds.rename),
                                AppUtil.getString(ResourceIds.StringIds.renameMessage));
                        final EditText input = dialog.addInputField();

                        dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.cancel), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {

                            }
                        }));
                        dialog.addButton(new DialogButton(AppUtil.getString(ResourceIds.StringIds.confirm), DialogButton.ButtonStyle.DEFAULT, new DialogButton.DialogButtonListener() {
                            @Override
                            public void onClick(DialogButton button) {
                                renameButton.setEnabled(false);
                                renameButton.setText(AppUtil.getString(ResourceIds.StringIds.renaming));
                                HashMap<String, Object> profile;
                                try {
                                    profile = (HashMap<String, Object>) GeneralRCExtension.readConfigMap(AppUtil.readFile(GeneralRCExtension.metadataPath(configId)));
                                } catch (Exception e) {
                                    renameButton.setText(AppUtil.getString(ResourceIds.StringIds.rename));
                                    renameButton.setEnabled(true);
                                    Logger.error("unable to load rc config: " + e);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.renameLoadFailed), ToastView.Style.DANGER).show();
                                    return;
                                }
                                boolean prohibitAlterName = false;
                                try {
                                    prohibitAlterName = (Boolean) profile.get("disableNameEditing");
                                } catch (Exception e) {

                                }
                                if (prohibitAlterName) {
                                    renameButton.setText(AppUtil.getString(ResourceIds.StringIds.rename));
                                    renameButton.setEnabled(true);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.renameNotAllowed), ToastView.Style.WARNING).show();
                                    return;
                                }

                                profile.put("name", input.getText().toString());
                                try {
                                    GeneralRCExtension.saveMetadata(configId, profile);
                                } catch (Exception e) {
                                    renameButton.setText(AppUtil.getString(ResourceIds.StringIds.rename));
                                    renameButton.setEnabled(true);
                                    Logger.error("unable to load rc config: " + e);
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.renameSaveFailed), ToastView.Style.DANGER).show();
                                    return;
                                }
                                getService(RCDataManageView.this).updateItem(configId, null, profile, null, new ServerApi.CompletionCallback() {
                                    @Override
                                    public void onResult(ApiError error) {
                                        renameButton.setText(AppUtil.getString(ResourceIds.StringIds.rename));
                                        renameButton.setEnabled(true);
                                        if (error != null) {
                                            Logger.error("unable to update rc config" + error);
                                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.uploadFailed), ToastView.Style.DANGER).show();
                                            return;
                                        }
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.renameSucceeded), ToastView.Style.SUCCESS).show();
                                        reloadList(RCDataManageView.this);
                                    }
                                });
                            }
                        }));
                        dialog.show();
                    }
                });
            }

            @Override
            public void setSelected(@NonNull TableViewHolder.SelectionState value) {
                super.setSelected(value);
                if (value == TableViewHolder.SelectionState.UNSELECTED) {
                    table.setVisibility(View.GONE);
                } else {
                    this.setBackgroundColor(AppUtil.getColor(ResourceIds.ColorKeys.selectedBackground));
                    table.setVisibility(View.VISIBLE);

                    if (active) {
                        deleteButton.setVisibility(View.GONE);
                    } else {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            final ConfigAdapter adapter() {
                return ConfigAdapter.this;
            }
        }

        final RCDataManageView view() {
            return RCDataManageView.this;
        }
    }

    public static void reloadList(RCDataManageView v) {
        v.loadConfigList();
    }

    public static ServerApi getService(RCDataManageView v) {
        return v.service;
    }

    public static void showPlaceholderStatic(RCDataManageView view) {
        view.showPlaceholder();
    }

    public static void hidePlaceholderStatic(RCDataManageView view) {
        view.hidePlaceholder();
    }

    public final void showPlaceholder() {
        emptyView.setVisibility(View.VISIBLE);
        ConfigAdapter adapter = (ConfigAdapter) tableView.getAdapter();
        ArrayList<List<ConfigItem>> result = new ArrayList<>();
        result.add(new ArrayList<ConfigItem>());
        adapter.setCellItems(result);
    }

    public final void hidePlaceholder() {
        emptyView.setVisibility(View.GONE);
    }
}
