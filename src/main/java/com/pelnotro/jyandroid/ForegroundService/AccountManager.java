package com.pelnotro.jyandroid.ForegroundService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Request;
import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.MainApp.LoginActivity;

import app.http.NetworkClient;
import ui.overlay.ApiError;
import ui.overlay.Pair;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account: signs in, signs up and out and resets the password through the app's
 * server, keeps the token across restarts and broadcasts {@link #LOGIN_STATUS_CHANGED} on every change.
 */
public class AccountManager {
    public static final String LOGIN_STATUS_CHANGED = "com.pelnotro.jyandroid.loginStatusChanged";
    private static final String PREFS = "account";
    private static final String KEY_TOKEN = "token";

    private static AccountManager instance;
    private AccountInfo accountInfo;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static class AccountInfo {
        public String token;
        public String userName;
        public boolean isMember;
        public LocalDateTime expireTime;
    }

    public static class AccountResult {
        public int resultCode;
    }

    /** Compared by ordinal: the order stays. */
    public enum ResultCode {
        SUCCESS, PASSWORD_RESET_REQUIRED, ERROR
    }

    public interface AccountCallback {
        void onResult(ApiError error, AccountResult result);
    }

    public boolean isLoggedIn() {
        return accountInfo != null;
    }

    /** Null while signed out. */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSavedToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    /** Opens the sign-in screen, also from an overlay view that lives outside any activity. */
    public static void showLogin(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void login(String userName, String password, AccountCallback callback) {
        send(Request.Method.POST, "/api/v3/account/login", credentials(userName, password), null, callback);
    }

    public void register(String userName, String password, AccountCallback callback) {
        send(Request.Method.POST, "/api/v3/account/register", credentials(userName, password), null, callback);
    }

    /** Sets a new password; the account then signs in with it as usual (the reply holds no account). */
    public void resetPassword(String userName, String password, String newPassword, AccountCallback callback) {
        Map<String, Object> body = credentials(userName, password);
        body.put("newPassword", newPassword);
        send(Request.Method.POST, "/api/v3/account/reset_password", body, null, callback);
    }

    public void loginWithToken(String token, AccountCallback callback) {
        send(Request.Method.GET, "/api/v3/account", null, token, callback);
    }

    /** Reads the account again with its token, so that a purchase or a redeemed code shows. */
    public void refreshAccount(AccountCallback callback) {
        String token = accountInfo != null ? accountInfo.token : getSavedToken();
        if (token == null) {
            if (callback != null) {
                callback.onResult(new ApiError("Account", 401, new Pair<>("reason", "not signed in")), null);
            }
            return;
        }
        loginWithToken(token, callback);
    }

    public void logout() {
        if (accountInfo != null) {
            NetworkClient.getInstance().addWithSession(NetworkClient.createJsonRequest(Request.Method.POST,
                    ApiConfig.getBaseUrl() + "/api/v3/account/logout", null,
                    new Pair<>("Authorization", accountInfo.token), null));
        }
        setAccount(null);
    }

    private static Map<String, Object> credentials(String userName, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("userName", userName);
        body.put("password", password);
        return body;
    }

    private void send(int method, String path, Map<String, Object> body, String token, AccountCallback callback) {
        NetworkClient.getInstance().addWithSession(NetworkClient.createJsonRequest(method, ApiConfig.getBaseUrl() + path,
                body, token == null ? null : new Pair<>("Authorization", token), new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResult(ApiError error, Map<String, Object> data) {
                        if (error != null) {
                            // A token the server no longer knows is forgotten.
                            if (token != null && error.statusCode == 401) {
                                setAccount(null);
                            }
                            if (callback != null) callback.onResult(error, null);
                            return;
                        }
                        AccountResult result = new AccountResult();
                        result.resultCode = ResultCode.valueOf((String) data.getOrDefault("result", "SUCCESS")).ordinal();
                        if (result.resultCode == ResultCode.SUCCESS.ordinal() && data.get("token") != null) {
                            AccountInfo info = new AccountInfo();
                            info.token = (String) data.get("token");
                            info.userName = (String) data.get("userName");
                            info.isMember = Boolean.TRUE.equals(data.get("isMember"));
                            Object expireTime = data.get("expireTime");
                            info.expireTime = expireTime == null ? null : LocalDateTime.parse((String) expireTime);
                            setAccount(info);
                        }
                        if (callback != null) callback.onResult(null, result);
                    }
                }));
    }

    private void setAccount(AccountInfo info) {
        accountInfo = info;
        SharedPreferences.Editor editor = prefs().edit();
        if (info == null) {
            editor.remove(KEY_TOKEN);
        } else {
            editor.putString(KEY_TOKEN, info.token);
        }
        editor.apply();
        App.getContext().sendBroadcast(new Intent(LOGIN_STATUS_CHANGED).setPackage(App.getContext().getPackageName()));
    }
}
