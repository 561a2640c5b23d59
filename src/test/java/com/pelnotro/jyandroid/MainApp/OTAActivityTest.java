package com.pelnotro.jyandroid.MainApp;

import static com.pelnotro.jyandroid.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotro.jyandroid.Harness;
import com.pelnotro.jyandroid.R;

import connection.ConnectionManager;
import connection.FirmwareUtil;
import appserver.FirmwareFiles;
import dongle.Dongle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
public class OTAActivityTest {
    private static final String PRODUCT = "JY01";
    private static final int VERSION = 7;
    // Firmware whose MD5 hex begins with 0, as one in sixteen files does.
    private static final byte[] MCU = firmware(1500, 5);
    private static final byte[] BT = firmware(2000, 15);

    private Dongle dongle;

    @Before
    public void setUp() throws Exception {
        Harness.startService();
        FirmwareFiles.release(PRODUCT, VERSION, MCU, BT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        dongle = Dongle.plugIn(PRODUCT, "2");
    }

    @After
    public void tearDown() {
        Dongle.unplug();
    }

    @Test
    public void opensWithVersionsShownAndChannelsOpen() {
        nameChips(ConnectionManager.Target.MCU, ConnectionManager.Target.BT);
        OTAActivity activity = open();
        assertEquals("2", text(activity, R.id.tv_major_v));
        assertEquals("未知", text(activity, R.id.tv_minor_v));
        assertTrue(text(activity, R.id.tv_log).contains("日志：\n打开主芯片OTA蓝牙中。。。\n打开主芯片蓝牙成功\n"));
        assertEquals(2, dongle.advertising().size());
        assertEquals(1, activity.binding.rootView.getChildCount());
    }

    @Test
    public void eachCheckShowsItsMessage() {
        Dongle.plugIn("JY02", "2");
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        Harness.click(launcher.findViewById(R.id.firmware_entry));
        waitUntil(() -> Harness.find(launcher.getWindow().getDecorView(),
                view -> view instanceof TextView && ((TextView) view).getText().toString().startsWith("请求失败：")) != null);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        Dongle.unplug();
        OTAActivity activity = open();
        assertTrue(shown(activity).contains("请先连接王座"));
        click(activity, "确定");
        assertTrue(activity.isFinishing());

        Dongle.plugIn(PRODUCT, "2.7");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertTrue(shown(open()).contains("本系统不支持蓝牙BLE"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertTrue(shown(open()).contains("请先在系统设置中开启蓝牙"));
    }

    @Test
    public void upgradeDownloadsBothFilesAndRunsFourStagesToSuccess() throws Exception {
        nameChips(ConnectionManager.Target.MCU, ConnectionManager.Target.BT);
        OTAActivity activity = open();
        activity.findViewById(R.id.btn_upgrade).performClick();
        assertTrue(shown(activity).contains("下载固件"));
        waitUntil(() -> shown(activity).contains("升级成功！"));

        String log = text(activity, R.id.tv_log);
        assertTrue(log, log.matches("(?s).*开始下载MCU固件.*开始下载BT固件.*下载完成！开始校验文件\n升级开始\n"
                + "第一阶段.*第一阶段升级成功。\n第二阶段开始.*第二阶段升级成功\n"
                + "第三阶段开始.*第三阶段升级成功\n第四阶段开始.*升级成功\n"));
        assertEquals("4/ 4", text(activity, R.id.tv_stage_indicator));
        assertEquals("100.0%", text(activity, R.id.tv_percent));
        String dir = FirmwareUtil.getFirmwareDir(PRODUCT, VERSION);
        assertEquals(md5(MCU), new String(Files.readAllBytes(new File(dir, "mcu.checksum").toPath())));
        assertTrue(FirmwareUtil.isFirmwareReady(PRODUCT, VERSION));
        click(activity, "确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceNotFoundInTimeShowsItsError() {
        nameChips(ConnectionManager.Target.MCU);
        OTAActivity activity = open();
        activity.findViewById(R.id.btn_upgrade).performClick();
        waitUntil(() -> text(activity, R.id.tv_log).contains("搜寻蓝牙中"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertFalse(shown(activity).contains("升级失败"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(text(activity, R.id.tv_log).contains("升级失败 - 错误信息：ErrorInfo{type=0, code=1, message=无法搜寻到OTA蓝牙}"));
        assertTrue(shown(activity).contains("升级失败"));
        assertTrue(activity.findViewById(R.id.btn_upgrade).isEnabled());
    }

    @Test
    public void failedOrCancelledDownloadLetsTheUpgradeBeTriedAgain() {
        nameChips(ConnectionManager.Target.MCU, ConnectionManager.Target.BT);
        OTAActivity activity = open();
        String url = activity.updateInfo.mcuUrl;
        activity.updateInfo.mcuUrl = url + ".missing";
        activity.findViewById(R.id.btn_upgrade).performClick();
        waitUntil(() -> text(activity, R.id.tv_log).contains("固件下载失败"));
        assertTrue(activity.findViewById(R.id.btn_upgrade).isEnabled());
        activity.updateInfo.mcuUrl = url;
        activity.findViewById(R.id.btn_upgrade).performClick();
        click(activity, "取消");
        assertTrue(activity.findViewById(R.id.btn_upgrade).isEnabled());
    }

    /** The screen as the launcher's firmware entry opens it, with the server's update of the dongle's product. */
    private OTAActivity open() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        Harness.click(launcher.findViewById(R.id.firmware_entry));
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(OTAActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Plays the radio: the named BLE peripherals of the given chips, running firmware and loader. */
    private void nameChips(ConnectionManager.Target... targets) {
        for (ConnectionManager.Target target : targets) {
            for (int index = 0; index < 2; index++) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                        .getRemoteDevice("00:11:22:33:0" + target.ordinal() + ":0" + index);
                shadowOf(device).setName(FirmwareUtil.getChipName(PRODUCT, target, index));
                dongle.peripherals[target.ordinal()][index] = device;
            }
        }
    }

    private static String text(OTAActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the dialogs over the screen. */
    private static String shown(OTAActivity activity) {
        StringBuilder texts = new StringBuilder();
        ViewGroup root = activity.findViewById(android.R.id.content);
        for (int i = 1; i < root.getChildCount(); i++) {
            collect(root.getChildAt(i), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void click(OTAActivity activity, String label) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        root.getChildAt(root.getChildCount() - 1).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static byte[] firmware(int length, int seed) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * 7 + seed);
        }
        return bytes;
    }

    private static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
