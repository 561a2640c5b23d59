package com.pelnotro.jyandroid.MainApp;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnotro.jyandroid.R;

import activity.BaseActivity;

/** Tells how to get a forgotten password reset; the app's server has no reset call. */
public class ResetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(48, 48, 48, 48);
        message.setText(R.string.reset_password_message);
        setContentView(message);
    }
}
