/*
 * Runs a firmware upgrade of the connected dongle's two chips: a BT chip and an MCU. onCreate
 * checks that MainService holds a connected link and that Bluetooth LE is present and switched on,
 * shows the version, and opens both OTA channels. The upgrade button then either downloads
 * firmware or uses files already on disk, and calls startStage(0). Stages 0–3 chain through
 * UpgradeListener callbacks, each scanning for a named device with startBluetoothScan and flashing
 * bt.ufw or mcu.ufw. Every stopping path calls enableUpgradeButton. onDestroy closes the channels
 * and cancels any pending download.
 */
package com.pelnotro.jyandroid.MainApp;

import upgrade.BluetoothCallback;
import upgrade.UpgradeListener;

import connection.ConnectionManager;
import connection.FirmwareUtil;
import connection.VersionInfo;

import scanner.BluetoothScanner;

import app.ble.common.BluetoothPayload;
import scan.ScanSettings;

import app.ble.result.ErrorInfo;

import dialog.DialogBuilder;

import download.DownloadError;
import download.DownloadListener;
import download.DownloadProgress;
import download.DownloadProgressListener;
import download.DownloadStartListener;
import download.Downloader;

import request.DownloadRequest;
import request.DownloadTask;

import logging.Logger;

import activity.BaseActivity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.util.AppUtil;

import java.io.File;

import viewbinding.ActivityOtaBinding;

/**
 * 接受UpdateInfo类的消息，主要处理升级的具体流程。
 */
public class OTAActivity extends BaseActivity {
    /**
     * Deserialized from the "updateInfo" intent extra in onCreate. Its productId and version
     * locate the firmware directory, and its URLs and checksums feed the download path. It is null
     * when the extra is absent.
     */
    public FirmwareUtil.UpdateInfo updateInfo;
    /**
     * The dongle's link, which MainService holds; read in onCreate, null when the service is not
     * running.
     */
    public ConnectionManager chipConnection;
    /**
     * logView collects every appendLog message. stageText and progressText show the current stage
     * and percentage.
     */
    public TextView stageText, progressText, logView;
    public ActivityOtaBinding binding;
    public ProgressBar progressBar;
    /**
     * A value of -1 means no download is tracked. It holds the MCU task id, then is overwritten by
     * the BT task id once the MCU file finishes. The dialog's cancel button and onDestroy read it
     * to decide what to cancel.
     */
    public int downloadId = -1; // 用于跟踪下载任务的ID
    /**
     * Disabled when an upgrade starts and re-enabled through enableUpgradeButton on each failure,
     * cancel or finish path, so only one upgrade runs at a time.
     */
    public Button upgradeButton; // 升级按钮
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, which is why the onCreate
     * adapter check and the scanner below both test for null.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取蓝牙适配器
    public final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;

    /**
     * Android only calls this overload for activities that use a persistable mode. It does no view
     * setup, only the Downloader initialisation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Downloader.init(this.getApplicationContext());
    }

    /**
     * Setup order matters: the binding's root must be set as the content view before the
     * findViewById calls, and the early returns below leave the upgrade button without a listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Downloader.init(this.getApplicationContext());
        binding = ActivityOtaBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.rootView);
        // The cast assumes the extra was written as a FirmwareUtil.UpdateInfo. Reading fields
        // later will fail if the extra was missing.
        updateInfo = (FirmwareUtil.UpdateInfo) getIntent().getSerializableExtra("updateInfo");
        stageText = findViewById(R.id.tv_stage_indicator);
        progressText = findViewById(R.id.tv_percent);
        progressBar = findViewById(R.id.progress_bar);
        logView = findViewById(R.id.tv_log);
        // Lets the log view scroll on its own as appendLog adds lines past its height.
        logView.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upgradeButton = findViewById(R.id.btn_upgrade);

        // 1. 检查是否连接了王座
        chipConnection = MainService.getInstance() != null ? MainService.getInstance().getConnectionManagerInstance() : null;
        // showFatalDialog finishes the activity on confirm. The return stops setup here, so the
        // channels are never opened and the button stays inert.
        if (chipConnection == null || !chipConnection.getStatus().connected) {
            showFatalDialog("请先连接王座");
            return;
        }
        // 2. 检查是否支持蓝牙
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showFatalDialog("本系统不支持蓝牙BLE");
            return;
        }
        // 3. 检查蓝牙是否开启
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                showFatalDialog("请先在系统设置中开启蓝牙");
                return;
            }
        }
        // A major or minor value of -1 means unknown and is shown as the "未知" text instead of the
        // number.
        VersionInfo version = MainService.getInstance().getConnectionManagerInstance().getVersionInfo();
        Logger.debug("version: "+version.major+" . "+version.minor);
        TextView majorV = findViewById(R.id.tv_major_v);
        TextView minorV = findViewById(R.id.tv_minor_v);
        if(version.major == -1){
            majorV.setText("未知");
        } else {
            majorV.setText(String.valueOf(version.major));
        }
        if(version.minor == -1){
            minorV.setText("未知");
        } else {
            minorV.setText(String.valueOf(version.minor));
        }
        // 5. 开启与王座的ota channel
        appendLog("日志：");
        appendLog("打开主芯片OTA蓝牙中。。。");
        // Opens both OTA channels on the link. onDestroy closes them again.
        chipConnection.setEnabled(ConnectionManager.Target.MCU, true);
        appendLog("打开主芯片蓝牙成功");
        appendLog("打开从芯片OTA蓝牙中。。。");
        chipConnection.setEnabled(ConnectionManager.Target.BT, true);
        appendLog("打开从芯片蓝牙成功");
        // 6. 注册监听事件，准备进行升级
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logic to handle the upgrade button click
                upgradeButton.setEnabled(false); // 禁用升级按钮
                // Re-enables both channels on every tap, since an earlier stage may have left them
                // off.
                chipConnection.setEnabled(ConnectionManager.Target.MCU, true);
                chipConnection.setEnabled(ConnectionManager.Target.BT, true);
                // 检查固件是否可用，不可用则下载并开始校验流程
                if (!FirmwareUtil.isFirmwareReady(updateInfo.productId, updateInfo.version)) {
                    appendLog("需要下载固件");
                    File dir = new File(FirmwareUtil.getFirmwareDir(updateInfo.productId, updateInfo.version));
                    // Any old directory is deleted and recreated, so the download starts from an
                    // empty folder. The expected checksums are written beside the firmware files.
                    // Each failed step logs, re-enables the button and stops.
                    if (dir.exists() && !AppUtil.deleteRecursively(dir)) {
                        appendLog("无法删除已存在的固件文件夹");
                        enableUpgradeButton();
                        return;
                    }
                    if (!dir.mkdirs()) {
                        appendLog("无法创建固件文件夹");
                        enableUpgradeButton();
                        return;
                    }
                    if (!AppUtil.writeFile(dir + "/mcu.checksum", updateInfo.mcuChecksum)) {
                        appendLog("无法写入mcu checksum");
                        enableUpgradeButton();
                        return;
                    }
                    if (!AppUtil.writeFile(dir + "/bt.checksum", updateInfo.btChecksum)) {
                        appendLog("无法写入bt checksum");
                        enableUpgradeButton();
                        return;
                    }

                    // One progress dialog covers both downloads. Its cancel button and both
                    // download listeners update or dismiss this same instance.
                    DialogBuilder dialog = new DialogBuilder(binding.rootView, "下载固件", "正在下载固件，下载完成后会自动开始升级。进度：0%");
                    // 下载固件
                    DownloadRequest mcuDownloadRequest = new DownloadRequest(
                            updateInfo.mcuUrl,
                            dir.getAbsolutePath(),
                            "/mcu.ufw");
                    DownloadTask mcuDownloadTask = new DownloadTask(mcuDownloadRequest);
                    mcuDownloadTask.startListener = new DownloadStartListener() {
                        @Override
                        public void onStart() {
                            appendLog("开始下载MCU固件");
                        }
                    };
                    mcuDownloadTask.progressListener = new DownloadProgressListener() {
                        @Override
                        public void onProgress(DownloadProgress progress) {
                            // The MCU file fills the first half of the shown progress. For
                            // example, 300 of 600 bytes received gives 300/600×50 = 25.0%.
                            float prog = (float)progress.received / progress.total * 50;
                            dialog.setMessage("正在下载固件，下载完成后会自动开始升级。进度："+prog+"%");
                        }
                    };
                    // The BT download is only created inside this success callback, so the two
                    // files download one after the other, never in parallel.
                    downloadId = mcuDownloadTask.start(new DownloadListener() {
                        @Override
                        public void onSuccess() {
                            dialog.setMessage("正在下载固件，下载完成后会自动开始升级。进度：50%");
                            DownloadRequest btDownloadRequest = new DownloadRequest(
                                    updateInfo.btUrl,
                                    dir.getAbsolutePath(),
                                    "/bt.ufw");
                            DownloadTask btDownloadTask = new DownloadTask(btDownloadRequest);
                            btDownloadTask.startListener = new DownloadStartListener() {
                                @Override
                                public void onStart() {
                                    appendLog("开始下载BT固件");
                                }
                            };
                            btDownloadTask.progressListener = new DownloadProgressListener() {
                                @Override
                                public void onProgress(DownloadProgress progress) {
                                    // The BT file fills the second half. For example, 300 of 600
                                    // bytes gives 25 + 50 = 75.0%.
                                    float prog = (float)progress.received / progress.total * 50.0f + 50.0f;
                                    dialog.setMessage("正在下载固件，下载完成后会自动开始升级。进度："+prog+"%");
                                }
                            };
                            // Replaces the MCU id, so cancelling from now on targets the BT task.
                            downloadId = btDownloadTask.start(new DownloadListener(){
                                @Override
                                public void onFailure(DownloadError error) {
                                    appendLog("固件下载失败，请反馈至客服或过几分钟重启app后重试。错误信息："+error);
                                    dialog.dismiss();
                                    enableUpgradeButton();
                                }
                                @Override
                                public void onSuccess() {
                                    dialog.setMessage("正在下载固件，下载完成后会自动开始升级。进度：100%");
                                    dialog.dismiss();
                                    appendLog("下载完成！开始校验文件");
                                    // Readiness is checked again after both files land. A failed
                                    // check, such as a checksum mismatch or a missing file, stops
                                    // before any stage starts.
                                    if(!FirmwareUtil.isFirmwareReady(updateInfo.productId, updateInfo.version)) {
                                        appendLog("固件下载失败，请反馈至客服或过几分钟重启app后重试。可能由于完整性校验失败或文件被删除");
                                        enableUpgradeButton();
                                        return;
                                    }
                                    appendLog("升级开始");
                                    startStage(0); // 启动升级流程
                                }
                            });
                        }
                        @Override
                        public void onFailure(DownloadError error) {
                            appendLog("固件下载失败，请反馈至客服或过几分钟重启app后重试。错误信息："+error);
                            dialog.dismiss();
                            enableUpgradeButton();
                        }
                    });
                    dialog.addButton(new DialogBuilder.DialogButton(
                            AppUtil.getString(R.string.cancel),
                            DialogBuilder.DialogButton.ButtonStyle.DEFAULT,
                            new DialogBuilder.DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogBuilder.DialogButton button) {
                                    // 取消下载
                                    if (downloadId != -1) {
                                        Downloader.cancel(downloadId);
                                        appendLog("下载中止");
                                        downloadId = -1; // 重置下载ID
                                        enableUpgradeButton();
                                    }
                                }
                            }
                    ));
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    // 固件已准备好，直接开始升级
                    appendLog("升级开始");
                    startStage(0); // 启动升级流程
                }
            }
        });
    }

    public final void appendLog(String message) {
        logView.append(message);
        logView.append("\n");
    }

    /**
     * Stage indices run from 0 to 3 and are shown as "n/ 4". Stages 0 and 1 target the BT chip
     * with bt.ufw, and stages 2 and 3 target the MCU with mcu.ufw. The last argument of
     * getChipName selects index 0 or 1. Each stage builds its own scanner and releases it in every
     * terminal callback. Transitions: 0 goes to 1 on an error code or to 2 on complete; 1 goes to
     * 2 on complete; 2 goes to 3 on an error code or finishes on complete; 3 finishes on complete.
     */
    public final void startStage(int stage){
        stageText.setText((stage+1) +"/ 4");
        switch (stage){
            case 0:{
                appendLog("第一阶段 - 升级从芯片");
                BluetoothScanner bluetoothScanner = new BluetoothScanner();
                String chipName = FirmwareUtil.getChipName(updateInfo.productId, ConnectionManager.Target.BT, 0);
                // Without a chip name there is nothing to scan for, so the stage ends and the
                // button is re-enabled.
                if(chipName == null){
                    appendLog("获取芯片名称失败。");
                    enableUpgradeButton();
                    break;
                }
                appendLog("搜寻蓝牙中。。。蓝牙名称："+chipName);
                startBluetoothScan(bluetoothScanner, chipName, FirmwareUtil.getFirmwareDir(updateInfo.productId, updateInfo.version)+"/bt.ufw", new UpgradeListener(){
                    @Override
                    public void onProgress(int type, float percent) {
                        // The cast truncates the percentage, so 42.7 sets the bar to 42.
                        progressText.setText(percent +"%");
                        progressBar.setProgress((int)percent);
                    }
                    @Override
                    public void onErrorCode(String msg, boolean isWarning) {
                        // In this stage an error-code callback is logged as success and advances
                        // to stage 1.
                        bluetoothScanner.release();
                        appendLog("第一阶段升级成功。");
                        startStage(1);
                    }
                    @Override
                    public void onScanFound() {
                        appendLog("蓝牙搜寻成功，开始第一阶段升级，具体进度可见上方进度条");
                    }
                    @Override
                    public void onComplete() {
                        // A normal completion skips stage 1 and goes straight to stage 2.
                        bluetoothScanner.release();
                        appendLog("第一阶段升级成功。检测到可以跳过第二阶段，正在跳过第二阶段。。。");
                        startStage(2);
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        bluetoothScanner.release();
                        showUpgradeFailure("升级失败");
                        appendLog("升级失败 - 错误信息："+errorInfo);
                        enableUpgradeButton();
                    }
                    @Override
                    public void onCancelled() {
                        bluetoothScanner.release();
                        appendLog("升级被取消");
                        enableUpgradeButton();
                    }
                });
                break;
            }
            case 1:{
                appendLog("第二阶段开始");
                BluetoothScanner bluetoothScanner = new BluetoothScanner();
                String chipName = FirmwareUtil.getChipName(updateInfo.productId, ConnectionManager.Target.BT, 1);
                if(chipName == null){
                    appendLog("获取芯片名称失败。");
                    enableUpgradeButton();
                    break;
                }
                appendLog("搜寻蓝牙中。。。蓝牙名称："+chipName);
                startBluetoothScan(bluetoothScanner, chipName, FirmwareUtil.getFirmwareDir(updateInfo.productId, updateInfo.version)+"/bt.ufw", new UpgradeListener(){
                    @Override
                    public void onProgress(int type, float percent) {
                        progressText.setText(percent +"%");
                        progressBar.setProgress((int)percent);
                    }
                    @Override
                    public void onErrorCode(String msg, boolean isWarning) {
                        // Here an error code ends the upgrade instead of advancing.
                        appendLog("错误代码1 - 请联系工程师");
                        bluetoothScanner.release();
                        enableUpgradeButton();
                    }
                    @Override
                    public void onScanFound() {
                        appendLog("蓝牙搜寻成功，开始第二阶段升级，具体进度可见上方进度条");
                    }
                    @Override
                    public void onComplete() {
                        appendLog("第二阶段升级成功");
                        bluetoothScanner.release();
                        startStage(2);
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        bluetoothScanner.release();
                        showUpgradeFailure("升级失败");
                        appendLog("升级失败 - 错误信息："+errorInfo);
                        enableUpgradeButton();
                    }
                    @Override
                    public void onCancelled() {
                        bluetoothScanner.release();
                        appendLog("升级被取消");
                        enableUpgradeButton();
                    }
                });
                break;
            }
            case 2:{
                appendLog("第三阶段开始");
                BluetoothScanner bluetoothScanner = new BluetoothScanner();
                String chipName = FirmwareUtil.getChipName(updateInfo.productId, ConnectionManager.Target.MCU, 0);
                if(chipName == null){
                    appendLog("获取芯片名称失败。");
                    enableUpgradeButton();
                    break;
                }
                appendLog("搜寻蓝牙中。。。蓝牙名称："+chipName);
                startBluetoothScan(bluetoothScanner, chipName, FirmwareUtil.getFirmwareDir(updateInfo.productId, updateInfo.version)+"/mcu.ufw", new UpgradeListener(){
                    @Override
                    public void onProgress(int type, float percent) {
                        progressText.setText(percent +"%");
                        progressBar.setProgress((int)percent);
                    }
                    @Override
                    public void onErrorCode(String msg, boolean isWarning) {
                        // As in stage 0, an error code advances, here to stage 3.
                        bluetoothScanner.release();
                        appendLog("第三阶段升级成功");
                        startStage(3);
                    }
                    @Override
                    public void onScanFound() {
                        appendLog("蓝牙搜寻成功，开始第三阶段升级，具体进度可见上方进度条");
                    }
                    @Override
                    public void onComplete() {
                        bluetoothScanner.release();
                        appendLog("第三阶段升级成功，检测到可以跳过第四阶段");
                        
                        // onUpgradeSuccess shows the fatal dialog, so confirming it closes the
                        // activity.
                        onUpgradeSuccess();
                        
                        enableUpgradeButton();
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        bluetoothScanner.release();
                        showUpgradeFailure("升级失败");
                        appendLog("升级失败 - 错误信息："+errorInfo);
                        enableUpgradeButton();
                    }
                    @Override
                    public void onCancelled() {
                        bluetoothScanner.release();
                        appendLog("升级被取消");
                        enableUpgradeButton();
                    }
                });
                break;
            }
            case 3:{ // 第四阶段开始
                appendLog("第四阶段开始");
                BluetoothScanner bluetoothScanner = new BluetoothScanner();
                String chipName = FirmwareUtil.getChipName(updateInfo.productId, ConnectionManager.Target.MCU, 1);
                if(chipName == null){
                    appendLog("获取芯片名称失败。");
                    enableUpgradeButton();
                    break;
                }
                appendLog("搜寻蓝牙中。。。蓝牙名称："+chipName);
                startBluetoothScan(bluetoothScanner, chipName, FirmwareUtil.getFirmwareDir(updateInfo.productId, updateInfo.version)+"/mcu.ufw", new UpgradeListener(){
                    @Override
                    public void onProgress(int type, float percent) {
                        progressText.setText(percent +"%");
                        progressBar.setProgress((int)percent);
                    }
                    @Override
                    public void onErrorCode(String msg, boolean isWarning) {
                        // An error code in the last stage ends the upgrade with a message.
                        bluetoothScanner.release();
                        appendLog("错误代码2 - 请联系工程师");
                        enableUpgradeButton();
                    }
                    @Override
                    public void onScanFound() {
                        appendLog("蓝牙搜寻成功，开始第四阶段升级，具体进度可见上方进度条");
                    }
                    @Override
                    public void onComplete() {
                        // Completing stage 3 finishes the whole upgrade.
                        bluetoothScanner.release();
                        onUpgradeSuccess();
                        enableUpgradeButton();
                    }
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        bluetoothScanner.release();
                        showUpgradeFailure("升级失败");
                        appendLog("升级失败 - 错误信息："+errorInfo);
                        enableUpgradeButton();
                    }
                    @Override
                    public void onCancelled() {
                        bluetoothScanner.release();
                        appendLog("升级被取消");
                        enableUpgradeButton();
                    }
                });
                break;
            }
        }
    }

    /**
     * The confirm button's handler is empty, so the user stays on this screen and can retry.
     */
    public final void showUpgradeFailure(String message){
        DialogBuilder dialog = new DialogBuilder(binding.rootView,
                AppUtil.getString(R.string.dialog_title_error_notice),
                message);
        dialog.addButton(new DialogBuilder.DialogButton(
                AppUtil.getString(R.string.dialog_button_confirm),
                DialogBuilder.DialogButton.ButtonStyle.DEFAULT,
                new DialogBuilder.DialogButton.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogButton button) {
                    }
                }
        ));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Unlike showUpgradeFailure, confirming this dialog finishes the activity. It is used for both
     * fatal setup errors and the success message.
     */
    public final void showFatalDialog(String message){
        DialogBuilder dialog = new DialogBuilder(binding.rootView,
                AppUtil.getString(R.string.dialog_title_error_notice),
                message);
        dialog.addButton(new DialogBuilder.DialogButton(
                AppUtil.getString(R.string.dialog_button_confirm),
                DialogBuilder.DialogButton.ButtonStyle.DEFAULT,
                new DialogBuilder.DialogButton.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogButton button) {
                        finish();
                    }
                }
        ));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Ends the flow: logs the result and shows a dialog whose confirm closes the activity.
     */
    public final void onUpgradeSuccess(){
        appendLog("升级成功");
        showFatalDialog("升级成功！");
    }

    public final void enableUpgradeButton() {
        upgradeButton.setEnabled(true);
    }

    /**
     * Arms a 15-second watchdog on the root view. If no device whose name contains targetName
     * appears first, the watchdog stops the scanner and reports onError with ErrorInfo(0, 1, ...),
     * which sends the stage into its failure path. A matching device cancels the watchdog and is
     * connected.
     */
    public final void startBluetoothScan(BluetoothScanner scanner, String targetName, String firmwarePath, UpgradeListener listener){
        Runnable scanStop = new Runnable() {
            @Override
            public void run() {
                scanner.stop();
                listener.onError(new ErrorInfo(0, 1, "无法搜寻到OTA蓝牙"));
            }
        };
        // Scan mode, interval, window and duration are passed to the scanner through these
        // settings.
        ScanSettings settings = ScanSettings.create();
        settings.setScanMode(0)
                .setLegacy(false)
                .setInterval(500)
                .setDuration(3000)
                .setWindow(500)
                .setFilterDuplicates(false)
                .setActive(true);
        // The firmware file path reaches the scanner through the settings' device-name field.
        settings.setDeviceName(firmwarePath);
        scanner.setSettings(settings);
        scanner.setTargetName(targetName); // 设置目标设备名称
        // The scanner's own timeout matches the 15000 ms watchdog posted below.
        scanner.setTimeout(15000L); // 设置扫描超时时间
        // Add a BluetoothCallback to handle device found events
        scanner.setCallback(new BluetoothCallback(0) {
            @Override
            public void onStateChanged(BluetoothDevice device, int leState) {
                if (leState == 1) {
                    if (!scanner.isScanning()) {
                        scanner.setListener(listener);
                    }
                    scanner.removeCallback(this);
                }
            }
            @SuppressLint("MissingPermission")
            @Override
            public void onDeviceFound(BluetoothDevice device, BluetoothPayload payload) {
                // Each found device is logged, including ones with a null name.
                appendLog("新搜寻到蓝牙名称: "+device.getName());
                // Matching is by substring: any advertised name that contains targetName counts,
                // and the first hit cancels the watchdog before connecting.
                if (device.getName() != null && device.getName().contains(targetName)) {
                    binding.rootView.removeCallbacks(scanStop);
                    scanner.connect(device);
                }
            }
        });
        // Posted last, after the callback is in place. It is cancelled only by a matching device.
        binding.rootView.postDelayed(scanStop, 15000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled. RESULT_OK just logs, a cancel closes the activity, and
        // any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Logger.info("bluetooth started");

            } else if (resultCode == RESULT_CANCELED) {
                Logger.info("no ble permission");
                finish();
            }

        }
    }

    /**
     * Closes both OTA channels opened in onCreate and cancels the tracked download, so nothing
     * keeps running after the screen is gone. chipConnection is null when the service was not
     * running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chipConnection != null) {
            chipConnection.setEnabled(ConnectionManager.Target.MCU,false);
            chipConnection.setEnabled(ConnectionManager.Target.BT,false);
        }
        if(downloadId != -1){
            Downloader.cancel(downloadId); // 取消下载任务
            downloadId = -1; // 重置下载ID
        }
    }
    /**
     * Only forwards to the base class. No permission result is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
