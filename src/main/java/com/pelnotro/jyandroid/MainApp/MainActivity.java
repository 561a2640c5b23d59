package com.pelnotro.jyandroid.MainApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotro.jyandroid.ForegroundService.MainService;

/** The launcher: starts the foreground service that runs the overlays. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startForegroundService(new Intent(this, MainService.class));
    }
}
