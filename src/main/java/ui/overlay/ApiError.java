/*
 * Holds the domain, status code, headers and optional VolleyError of a failed request; the shorter
 * constructors fill in a placeholder domain and no error.
 */
package ui.overlay;

import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class ApiError {

    public String domain;
    public int statusCode;
    public Map<String, String> headers;
    /** The same map as headers, under the name callers read the error's details by ("reason"). */
    public Map<String, String> info;
    public VolleyError error;

    public ApiError(int statusCode, Map<String, String> headers) {
        this("Unspecified Domain", statusCode, headers, null);
    }

    public ApiError(String domain, int statusCode, Map<String, String> headers) {
        this(domain, statusCode, headers, null);
    }

    public ApiError(String domain, int statusCode, Map<String, String> headers, VolleyError error) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.info = headers;
        this.domain = domain;
        this.error = error;
    }

    @Override
    public String toString() {
        // Only the headers appear in the text, rendered as a JSON object; status, domain and error
        // are left out.
        return new JSONObject(headers).toString();
    }
}
