/*
 * Base of the ADB screens: a lifecycle owner (for LiveData observers) that hears AdbManager's
 * state changes on the main thread while it exists, and the small actions those screens share.
 */
package com.pelnotro.jyandroid.ADB;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.activity.ComponentActivity;

public abstract class BaseAdbActivity extends ComponentActivity {
    private final AdbManager.StateListener stateListener = state -> runOnUiThread(() -> onStateChanged(state));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdbManager.getInstance().addStateListener(stateListener);
    }

    @Override
    public void onDestroy() {
        AdbManager.getInstance().removeStateListener(stateListener);
        super.onDestroy();
    }

    public abstract void onStateChanged(AdbManager.ConnectionState state);

    /** Wireless debugging and its pairing live in the developer options. */
    public void openDeveloperOptions() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Shows a step's state: its label, its colour and what a tap does (nothing when null). */
    public void updateButton(Button button, String label, int color, View.OnClickListener listener) {
        button.setText(label);
        button.setBackgroundTintList(ColorStateList.valueOf(color));
        button.setOnClickListener(listener);
        button.setEnabled(true);
    }
}
