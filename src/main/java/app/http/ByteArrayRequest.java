/*
 * Fetches a URL and passes the raw response bytes, unchanged, to a success listener. Failures go
 * to Volley's error listener.
 */
package app.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import androidx.annotation.Nullable;

// 获取二进制流
public class ByteArrayRequest extends Request<byte[]> {
    public final Response.Listener<byte[]> successListener;

    public ByteArrayRequest(int method, String url, Response.Listener listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.successListener = listener;
    }

    @Override
    public void deliverResponse(byte[] response) {
        this.successListener.onResponse(response);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Cache metadata is taken from the response headers, so the bytes can be cached unless
        // caching is turned off for the request.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
