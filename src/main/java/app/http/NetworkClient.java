/*
 * Sends JSON HTTP requests through one shared Volley queue and reduces each reply to a single
 * callback: an ApiError with null data on failure, or a null error with a parsed map on success.
 * createJsonRequest builds the request, encodes the body and headers, and unwraps a reply envelope
 * holding an expiry in seconds and a data field. addWithTag or addWithSession then turns off
 * caching, sets a timeout with one retry and tags the request before it joins the queue.
 */
package app.http;

import ui.overlay.ApiError;
import ui.overlay.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import json.JsonParser;

// 网络请求模块
public class NetworkClient {
    /**
     * Built from App.getContext() in the constructor; every enqueue call adds to this queue.
     */
    public RequestQueue queue;

    public NetworkClient() {
        queue = Volley.newRequestQueue(App.getContext());
    }

    public static NetworkClient instance;

    /**
     * Creates the client on the first call; later calls get the same instance and queue.
     */
    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }


    // 上传 JSON 普通数据
    public static StringRequest createJsonRequest(int method, String url, Map<String, Object> body, Map<String, String> header, ResponseCallback callback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = AppUtil.parseJson(response);
                if (jsonObject == null) {
                    if (callback != null)
                        callback.onResult(new ApiError("HttpError", AppUtil.getInteger(ResourceIds.ErrorIds.invalidResponse), new Pair<>("reason", App.getContext().getString(ResourceIds.StringIds.invalidResponse)), null), null);
                    return;
                }

                String data;
                try {
                    // 响应已过期 (exp 为秒级时间戳)
                    if (System.currentTimeMillis() / 1000 > jsonObject.getLong("exp")) {
                        if (callback != null)
                            callback.onResult(new ApiError("HttpError", AppUtil.getInteger(ResourceIds.ErrorIds.invalidResponse), new Pair<>("reason", App.getContext().getString(ResourceIds.StringIds.invalidResponse)), null), null);
                        return;
                    }
                    // getString also returns a nested object as its JSON text, which the parser
                    // below turns into a HashMap.
                    data = jsonObject.getString("data");
                } catch (Exception e) {
                    if (callback != null)
                        callback.onResult(new ApiError("HttpError", AppUtil.getInteger(ResourceIds.ErrorIds.parseError), new Pair<>("reason", App.getContext().getString(ResourceIds.StringIds.parseError) + " " + e), null), null);
                    return;
                }

                if (callback != null) {
                    callback.onResult(null, new JsonParser().parse(data, HashMap.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // With no network response, such as a timeout or no connection, the error gets
                    // code -1 and the error's own text as the reason.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        if (networkResponse.data == null) {
                            callback.onResult(new ApiError("HttpError", networkResponse.statusCode, new Pair<>("reason", error.toString()), error), null);
                            return;
                        } else {
                            String message;
                            try {
                                // The error body is read as JSON for its message field. If that
                                // throws, code -1 is reported instead of the HTTP status.
                                message = AppUtil.parseJson(new String(networkResponse.data)).optString("message");
                            } catch (Exception e) {
                                callback.onResult(new ApiError("HttpError", -1, new Pair<>("reason", error.toString()), error), null);
                                return;
                            }
                            callback.onResult(new ApiError("HttpError", networkResponse.statusCode, new Pair<>("reason", message), error), null);
                        }
                    } else {
                        callback.onResult(new ApiError("HttpError", -1, new Pair<>("reason", error.toString()), error), null);
                    }
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // GET requests and null bodies send no body; otherwise the map is written as a
                // JSON object in UTF-8.
                if (method == Request.Method.GET || body == null) {
                    return null;
                } else {
                    JSONObject jsonObject = new JSONObject(body);
                    return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // Caller headers are added after the default, so they can replace Content-Type.
                if (header != null)
                    headers.putAll(header);
                return headers;
            }
        };
        return request;
    }

    public static StringRequest createRequest(int method, String url, Map<String, Object> body, Map<String, String> header, ResponseCallback callback) {
        return createJsonRequest(method, url, body, header, callback);
    }

    public static StringRequest buildRequest(int method, String url, Map<String, Object> body, Map<String, String> header, ResponseCallback callback) {
        return createJsonRequest(method, url, body, header, callback);
    }

    /**
     * Uses a fixed timeout of 10000 ms. The tag lets requests that share it be cancelled together
     * from the queue.
     */
    public <T> Request<T> addWithTag(Request<T> request, Object tag) {
        request.setShouldCache(false);
        request = enqueue(request, 10000, tag);
        return request;
    }

    /**
     * All session requests share the tag "http_session", so they can be cancelled as a group.
     */
    public <T> Request<T> addWithSession(Request<T> request) {
        return addWithTag(request, "http_session");
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return addWithSession(request);
    }

    public <T> Request<T> add(Request<T> request, int timeoutMs, Object tag) {
        return enqueue(request, timeoutMs, tag);
    }

    public <T> Request<T> enqueue(Request<T> request, int timeoutMs, Object tag) {
        request.setShouldCache(false);
        // The first attempt waits timeoutMs, and one retry is allowed after a failure.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1));
        request.setTag(tag);
        return queue.add(request);
    }

    /** Callers implement either name; the client calls onResult, which hands on to onResponse. */
    public interface ResponseCallback {
        default void onResult(ApiError apiError, Map<String, Object> returnData) {
            onResponse(apiError, returnData);
        }

        default void onResponse(ApiError apiError, Map<String, Object> returnData) {}
    }
}
