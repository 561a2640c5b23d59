/*
 * Provides a sign-in and sign-up screen. onCreate inflates the layout, looks up the views by id,
 * wires their listeners, and last calls updateMode to apply the starting mode. The mode field is
 * shared state: the switch link toggles it, updateMode swaps texts and rows to match it, and the
 * submit handler reads it to decide whether a matching confirmation is required and whether to
 * call login or register on AccountManager. Submitting validates the input, shows progress and
 * disables the button while the request runs. The callback then restores both and either shows an
 * error dialog, finishes on success, or offers the password-reset screen.
 */
package com.pelnotro.jyandroid.MainApp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.binding.ActivityLoginBinding;

import ui.overlay.ApiError;

import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import dialog.DialogBuilder;

import androidx.annotation.Nullable;

import activity.BaseActivity;

public class LoginActivity extends BaseActivity {
    public ActivityLoginBinding binding;
    /**
     * These views are assigned in onCreate and are null before that, so updateMode and the
     * listeners work only after the lookups.
     */
    public View closeButton, submitButton;
    public TextView switchModeLink, actionLabel;
    public View signInOnlyRow, signUpOnlyRow, resetPasswordButton;
    public View comingSoonButton;
    public EditText usernameInput, passwordInput, confirmPasswordInput;
    public ProgressBar progressBar;

    /**
     * Starts as SIGN_IN. The switch link flips it, and the submit handler reads it at the moment
     * of each click.
     */
    public AuthMode mode = AuthMode.SIGN_IN;

    public enum AuthMode {
        SIGN_IN, SIGN_UP
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; when no view has focus it does
     * nothing.
     */
    public final void hideKeyboard() {
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Changes only labels and row visibility, leaving the mode field to the caller, and keeps
     * exactly one of the two mode-specific rows visible.
     */
    public final void updateMode(AuthMode mode) {
        if (mode == AuthMode.SIGN_IN) {
            switchModeLink.setText(AppUtil.getString(ResourceIds.StringIds.SWITCH_TO_SIGN_UP));
            actionLabel.setText(AppUtil.getString(ResourceIds.StringIds.SIGN_IN_ACTION));
            signUpOnlyRow.setVisibility(View.GONE);
            signInOnlyRow.setVisibility(View.VISIBLE);
        } else {
            switchModeLink.setText(AppUtil.getString(ResourceIds.StringIds.SWITCH_TO_SIGN_IN));
            actionLabel.setText(AppUtil.getString(ResourceIds.StringIds.SIGN_UP_ACTION));
            signUpOnlyRow.setVisibility(View.VISIBLE);
            signInOnlyRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.rootView);

        // Views are found by id on the activity once setContentView has run; the binding itself is
        // used only for rootView as the dialog anchor.
        usernameInput = findViewById(ResourceIds.ViewIds.USERNAME_INPUT);
        passwordInput = findViewById(ResourceIds.ViewIds.PASSWORD_INPUT);
        submitButton = findViewById(ResourceIds.ViewIds.SUBMIT_BUTTON);
        closeButton = findViewById(ResourceIds.ViewIds.CLOSE_BUTTON);
        progressBar = findViewById(ResourceIds.ViewIds.PROGRESS_BAR);
        switchModeLink = findViewById(ResourceIds.ViewIds.SWITCH_MODE_LINK);
        actionLabel = findViewById(ResourceIds.ViewIds.ACTION_LABEL);
        comingSoonButton = findViewById(ResourceIds.ViewIds.COMING_SOON_BUTTON);
        confirmPasswordInput = findViewById(ResourceIds.ViewIds.CONFIRM_PASSWORD_INPUT);
        signUpOnlyRow = findViewById(ResourceIds.ViewIds.SIGN_UP_ONLY_ROW);
        resetPasswordButton = findViewById(ResourceIds.ViewIds.RESET_PASSWORD_BUTTON);
        signInOnlyRow = findViewById(ResourceIds.ViewIds.SIGN_IN_ONLY_ROW);

        // OR-ing keeps the existing paint flags and adds an underline, so both labels look like
        // links.
        switchModeLink.setPaintFlags(switchModeLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        actionLabel.setPaintFlags(actionLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Both inputs are trimmed, so "  abc " is sent as "abc", and a password made only
                // of spaces counts as empty.
                String username = usernameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // Checks run in order: username validity, then a non-empty password, then in
                // sign-up a matching confirmation. The first failure shows a dialog and returns
                // before any request is sent.
                if (!AppUtil.isValidUsername(username)) {
                    AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                            AppUtil.getString(ResourceIds.StringIds.EMPTY_USERNAME), AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                    return;
                }
                if (password.isEmpty()) {
                    AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                            AppUtil.getString(ResourceIds.StringIds.EMPTY_PASSWORD), AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                    return;
                }
                if (mode == AuthMode.SIGN_UP) {
                    String confirmPassword = confirmPasswordInput.getText().toString().trim();
                    // The confirmation is also trimmed before comparing, so "pw " and "pw" match.
                    if (!confirmPassword.equals(password)) {
                        AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                                AppUtil.getString(ResourceIds.StringIds.PASSWORD_MISMATCH), AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                        return;
                    }
                }
                // The spinner and the disabled button stay until the callback runs, which blocks a
                // second submit while a request is in flight.
                progressBar.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                AccountManager.AccountCallback callback = new AccountManager.AccountCallback() {
                    @Override
                    public void onResult(ApiError e, AccountManager.AccountResult result) {
                        // Both are restored first, whatever the outcome, so the form can be used
                        // again after an error.
                        progressBar.setVisibility(View.GONE);
                        submitButton.setEnabled(true);
                        if (e != null) {
                            // A 401 status maps to the unauthorized message and a 409 to the
                            // account-conflict message; any other status shows the generic prefix
                            // followed by the ApiError's string form.
                            if (e.statusCode == 401) {
                                AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                                        AppUtil.getString(ResourceIds.StringIds.UNAUTHORIZED), AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                            } else if (e.statusCode == 409) {
                                AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                                        AppUtil.getString(ResourceIds.StringIds.ACCOUNT_CONFLICT), AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                            } else {
                                AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                                        AppUtil.getString(ResourceIds.StringIds.REQUEST_FAILED_PREFIX)
                                                + e, AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                            }
                            return;
                        }
                        // Result codes are compared with the ordinals of
                        // AccountManager.ResultCode, so the int values must follow the enum's
                        // declaration order. A code other than these three shows nothing and
                        // leaves the screen open.
                        if (result.resultCode == AccountManager.ResultCode.SUCCESS.ordinal()) {
                            LoginActivity.this.finish();
                        } else if (result.resultCode == AccountManager.ResultCode.PASSWORD_RESET_REQUIRED.ordinal()) {
                            DialogBuilder builder = new DialogBuilder(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                                    AppUtil.getString(ResourceIds.StringIds.RESET_PASSWORD_PROMPT));
                            builder.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.CONFIRM),
                                    DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
                                @Override
                                public void onClick(DialogBuilder.DialogButton dialogButton) {
                                    // Confirming opens the reset screen on top of this one; the
                                    // login screen is not finished.
                                    Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                                    startActivity(intent);
                                }
                            }));
                            builder.show();
                        } else if (result.resultCode == AccountManager.ResultCode.ERROR.ordinal()) {
                            AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                                    AppUtil.getString(ResourceIds.StringIds.REQUEST_FAILED_PREFIX)
                                            + AccountManager.ResultCode.ERROR, AppUtil.getString(ResourceIds.StringIds.CONFIRM));
                        }
                    }
                };

                // The mode at the moment of the click decides whether the request is a login or a
                // registration.
                if (mode == AuthMode.SIGN_IN) {
                    AccountManager.getInstance().login(username, password, callback);
                } else {
                    AccountManager.getInstance().register(username, password, callback);
                }
            }
        });


        switchModeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and then refreshes the labels and rows, so the field and the UI
                // change together.
                if (mode == AuthMode.SIGN_IN)
                    mode = AuthMode.SIGN_UP;
                else
                    mode = AuthMode.SIGN_IN;
                updateMode(mode);
            }
        });

        comingSoonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showDialog(binding.rootView, AppUtil.getString(ResourceIds.StringIds.ALERT_TITLE),
                        "Comming soon", "OK");
            }
        });

        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset screen directly, without checking the mode or the input.
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });

        // Applies SIGN_IN texts and row visibility at start, whatever the layout's default state
        // is.
        updateMode(mode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
