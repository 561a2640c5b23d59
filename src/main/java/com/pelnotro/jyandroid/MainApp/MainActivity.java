package com.pelnotro.jyandroid.MainApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotro.jyandroid.ForegroundService.MainService;

import app.ui.binding.AccountPageBinding;

/** The launcher: shows the account page and starts the foreground service that runs the overlays. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountPageBinding binding = AccountPageBinding.inflate(getLayoutInflater());
        binding.rootView.setBaseActivity(this);
        setContentView(binding.rootView);
        startForegroundService(new Intent(this, MainService.class));
    }
}
