package com.pelnotro.jyandroid.MainApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pelnotro.jyandroid.ADB.ManageAdbActivityWireless;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import app.ui.binding.AccountPageBinding;
import connection.FirmwareUtil;

/**
 * The launcher: shows the account page with an entry below it for each of the wireless ADB,
 * pointer style and firmware update screens, and starts the foreground service that runs the
 * overlays.
 */
public class MainActivity extends Activity {
    private AccountPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = AccountPageBinding.inflate(getLayoutInflater(), findViewById(R.id.account_page_holder), true);
        binding.rootView.setBaseActivity(this);
        findViewById(R.id.adb_entry).setOnClickListener(v -> startActivity(new Intent(this, ManageAdbActivityWireless.class)));
        findViewById(R.id.pointer_entry).setOnClickListener(v -> startActivity(new Intent(this, CustomizePointerStyleActivity.class)));
        findViewById(R.id.firmware_entry).setOnClickListener(v -> openFirmwareUpdate());
        startForegroundService(new Intent(this, MainService.class));
    }

    /**
     * Opens the firmware update with the update info that the server holds for the connected
     * dongle's product. Without a dongle the screen opens without one and asks for the dongle.
     */
    private void openFirmwareUpdate() {
        Intent intent = new Intent(this, OTAActivity.class);
        String product = MainService.getInstance() == null ? null
                : MainService.getInstance().getConnectionManagerInstance().getProductId();
        if (product == null) {
            startActivity(intent);
            return;
        }
        ServerApi2.getInstance().getDataByKey("firmware", product, (error, value) -> {
            if (error != null) {
                AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                        AppUtil.getString(ResourceIds.StringIds.REQUEST_FAILED_PREFIX) + error,
                        AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                return;
            }
            startActivity(intent.putExtra("updateInfo", new Gson().fromJson(value, FirmwareUtil.UpdateInfo.class)));
        });
    }
}
