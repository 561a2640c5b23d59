package com.pelnotro.jyandroid.MainApp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import activity.BaseActivity;
import ui.overlay.ApiError;

/**
 * Sets a new password with the user name and the current password, checked as the sign-in screen
 * checks its fields. On success it closes and the sign-in screen underneath takes the new password.
 */
public class ResetPasswordActivity extends BaseActivity {
    public ViewGroup rootView;
    public EditText usernameInput, passwordInput, newPasswordInput, confirmPasswordInput;
    public View submitButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_reset_password, null);
        setContentView(rootView);
        usernameInput = findViewById(R.id.reset_user_name);
        passwordInput = findViewById(R.id.reset_password);
        newPasswordInput = findViewById(R.id.reset_new_password);
        confirmPasswordInput = findViewById(R.id.reset_confirm_password);
        submitButton = findViewById(R.id.reset_submit);
        progressBar = findViewById(R.id.reset_progress);
        submitButton.setOnClickListener(v -> submit());
    }

    private void alert(String message) {
        AppUtil.showDialog(rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE), message,
                AppUtil.getString(ResourceIds.StringIds.CONFIRM));
    }

    private void submit() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        if (!AppUtil.isValidUsername(username)) {
            alert(AppUtil.getString(ResourceIds.StringIds.EMPTY_USERNAME));
            return;
        }
        if (password.isEmpty() || newPassword.isEmpty()) {
            alert(AppUtil.getString(ResourceIds.StringIds.EMPTY_PASSWORD));
            return;
        }
        if (!confirmPasswordInput.getText().toString().trim().equals(newPassword)) {
            alert(AppUtil.getString(ResourceIds.StringIds.PASSWORD_MISMATCH));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        AccountManager.getInstance().resetPassword(username, password, newPassword, (ApiError e, AccountManager.AccountResult result) -> {
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            if (e == null) {
                finish();
            } else if (e.statusCode == 401) {
                alert(AppUtil.getString(ResourceIds.StringIds.UNAUTHORIZED));
            } else {
                alert(AppUtil.getString(ResourceIds.StringIds.REQUEST_FAILED_PREFIX) + e);
            }
        });
    }
}
