package com.pelnotro.jyandroid.ForegroundService;

import app.text.LongFormatter;
import app.text.DigitEncoder;

import ui.overlay.ApiError;
import ui.overlay.Pair;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.pelnotro.jyandroid.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import app.util.DeviceIdentity;
import logging.Logger;

import app.http.NetworkClient;

/**
 * Holds a host string and the posting of key/value settings. Requests go through NetworkClient's
 * shared queue, so ServerApi's timeout, retry policy and tag do not apply.
 */
public class RemoteConfig {
    public static RemoteConfig instance;
    public String host = LongFormatter.format(-26725807202155L);
    public String tag;
    public boolean enabled;

    /**
     * Created on first call. The field is public, so other code can replace or clear it.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Returns the device id with a fixed suffix. It reads neither host nor ApiConfig.
     */
    public static String buildDeviceTag() {
        return DeviceIdentity.getId() + LongFormatter.format(-27215433473899L);
    }

    @Deprecated
    public void postValue(String key, String value, final RemoteConfig.ResultCallback callback) {
        // A null value is replaced by a fixed string before sending.
        if (value == null) value = LongFormatter.format(-26816001515371L);

        StringRequest request = NetworkClient.buildRequest(Request.Method.POST,
                ApiConfig.getBaseUrl() + LongFormatter.format(-26820296482667L) + key
                        + DigitEncoder.encode(-26893310926699L, LongFormatter.TABLE),
                new Pair<>(DigitEncoder.encode(-26927670665067L, LongFormatter.TABLE), value),
                null,
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        // callback is called unconditionally, so it must be non-null. Response
                        // data is dropped.
                        callback.onResult(error);
                    }
                });
        NetworkClient.getInstance().addRequest(request);
    }

    public void postParam(String key, String value, final RemoteConfig.ResultCallback callback) {
        // Same null replacement as postValue; the value is then logged before the request is
        // built.
        if (value == null) value = LongFormatter.format(-26953440468843L);
        Map<String, Object> data = new HashMap<>();
        Logger.log(LongFormatter.format(-26957735436139L) + value);
        data.put(DigitEncoder.encode(-26987800207211L, LongFormatter.TABLE), value);
        data.put(DigitEncoder.encode(-27013570010987L, LongFormatter.TABLE), key);

        StringRequest request = NetworkClient.buildRequest(Request.Method.POST,
                ApiConfig.getBaseUrl() + DigitEncoder.encode(-27086584455019L, LongFormatter.TABLE),
                data,
                null,
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        callback.onResult(error);
                    }
                });
        NetworkClient.getInstance().addRequest(request);
    }

    public interface ValueCallback {
        void onResult(ApiError error, String value);
    }

    public interface ResultCallback {
        void onResult(ApiError error);
    }
}
