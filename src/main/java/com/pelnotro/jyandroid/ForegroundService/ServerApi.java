package com.pelnotro.jyandroid.ForegroundService;

import app.text.DigitEncoder;
import app.text.LongFormatter;

import ui.overlay.ApiError;
import ui.overlay.Pair;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.NetworkClient;
import app.http.NetworkClient.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.DeviceIdentity;

import org.json.JSONObject;

/**
 * Wraps the server endpoints. Each call sends a request on this instance's own Volley queue and
 * reports back through a typed callback. Errors arrive as a non-null ApiError with an empty value:
 * count -1, null object, or null string.
 */
public class ServerApi {
    public RequestQueue requestQueue;
    /**
     * Read each time a request is sent, so a change only affects requests sent afterwards.
     */
    public int timeout = 7_000;

    public ServerApi() {
        // Each ServerApi gets its own queue, and Volley starts it here; creating many instances
        // creates many queues.
        requestQueue = Volley.newRequestQueue(App.getContext());
    }

    public static class Item {
        public Long itemId;
        public String title;
        public String subtitle;
        public String summary;
        public boolean locked = false;
        public boolean visible = true;
        public Map<String, Object> extras;

        public Item() {
        }

        public Item(Item item) {
            this.itemId = item.itemId;
            this.title = item.title;
            this.subtitle = item.subtitle;
            this.summary = item.summary;
            this.locked = item.locked;
            this.visible = item.visible;
            // The copied extras pass through a JSONObject and its string form instead of being
            // assigned directly.
            JSONObject jo = new JSONObject(item.extras);
            this.extras = new json.JsonParser().fromJson(jo.toString(), HashMap.class);
        }

        @Override
        public String toString() {
            return LongFormatter.format(-42063135416171L) + itemId +
                    DigitEncoder.encode(-42127559925611L, LongFormatter.TABLE) + title + "'" +
                    DigitEncoder.encode(-42191984435051L, LongFormatter.TABLE) + subtitle + "'" +
                    DigitEncoder.encode(-42256408944491L, LongFormatter.TABLE) + summary + "'" +
                    DigitEncoder.encode(-42346603257707L, LongFormatter.TABLE) + extras +
                    "}";
        }
    }

    public static class ItemDetail {
        public Item item;
        public Map<String, Object> extras;

        public ItemDetail() {
        }

        /**
         * The nested item goes through Item's copy constructor, so data.item must be non-null.
         */
        public ItemDetail(ItemDetail data) {
            this.item = new Item(data.item);
            JSONObject jo = new JSONObject(data.extras);
            this.extras = new json.JsonParser().fromJson(jo.toString(), HashMap.class);
        }

        // 参数未使用
        public ItemDetail(int ignored) {
        }

        @Override
        public String toString() {
            return LongFormatter.format(-45550648860523L) + item +
                    DigitEncoder.encode(-45606483435371L, LongFormatter.TABLE) + extras +
                    "}";
        }
    }

    /**
     * The field defaults (page 0, page size 1, total 0, no current item, empty list) match the
     * fallbacks used when a page response omits a field.
     */
    public static class ItemPage {
        public int page = 0;
        public int pageSize = 1;
        public int total = 0;
        public Item current = null;
        public List<Item> items = new ArrayList<>();

        @NonNull
        @Override
        public String toString() {
            return LongFormatter.format(-40959328821099L) + page +
                    DigitEncoder.encode(-41113947643755L, LongFormatter.TABLE) + pageSize +
                    DigitEncoder.encode(-41178372153195L, LongFormatter.TABLE) + total +
                    DigitEncoder.encode(-41247091629931L, LongFormatter.TABLE) + current +
                    DigitEncoder.encode(-41328696008555L, LongFormatter.TABLE) + items;
        }
    }

    /**
     * Used by every request in this class: Volley caching is off, and the tag lets
     * requestQueue.cancelAll(tag) cancel the request.
     */
    public <T> Request<T> enqueue(Request<T> req, int timeoutMs, Object tag) {
        req.setShouldCache(false);
        // One retry with backoff multiplier 1.0, so Volley doubles the timeout on the retry. With
        // the 7000 ms default, the first try waits 7000 ms and the retry 14000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        req.setTag(tag);
        return requestQueue.add(req);
    }

    public void fetchCount(long channelId, boolean isLock, CountCallback callback) {
        sendRequest(ApiConfig.getBaseUrl() + LongFormatter.format(-28134556475243L) + channelId
                        + DigitEncoder.encode(-28207570919275L, LongFormatter.TABLE),
                new Pair<>(DigitEncoder.encode(-28233340723051L, LongFormatter.TABLE), isLock),
                Request.Method.POST,
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, -1);
                            return;
                        }
                        // A missing count key also yields -1, so -1 on success cannot be told
                        // apart from -1 on error by value alone. Number is used because parsed
                        // JSON may hold an Integer or a Long.
                        long count = ((Number) responseMap.getOrDefault(LongFormatter.format(-30651407310699L), -1)).longValue();
                        callback.onResult(null, count);
                    }
                });
    }

    public void fetchCountByKey(String filter, String cacheKey, boolean isLock, CountCallback callback) {
        sendRequest(ApiConfig.getBaseUrl() + LongFormatter.format(-28491038760811L) + filter
                        + DigitEncoder.encode(-28594117975915L, LongFormatter.TABLE) + cacheKey,
                new Pair<>(DigitEncoder.encode(-28628477714283L, LongFormatter.TABLE), isLock),
                Request.Method.POST,
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, -1);
                            return;
                        }
                        long count = ((Number) responseMap.getOrDefault(LongFormatter.format(-37914197008235L), -1)).longValue();
                        callback.onResult(null, count);
                    }
                });
    }

    /**
     * Sends item, filter, cache key and lock flag as one POST body. Null values go into the map
     * unchanged.
     */
    public void postForCount(Map<String, Object> item, Map<String, Object> filter, String cacheKey, boolean isLock,
            CountCallback callback) {
        String urlStr = ApiConfig.getBaseUrl() + LongFormatter.format(-28714377060203L);
        Map<String, Object> postData = new HashMap<>();
        postData.put(DigitEncoder.encode(-28783096536939L, LongFormatter.TABLE), item);
        postData.put(DigitEncoder.encode(-28813161308011L, LongFormatter.TABLE), filter);
        postData.put(DigitEncoder.encode(-28851816013675L, LongFormatter.TABLE), cacheKey);
        postData.put(DigitEncoder.encode(-28899060653931L, LongFormatter.TABLE), isLock);
        sendRequest(urlStr, postData, Request.Method.POST,
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, -1);
                            return;
                        }
                        long count = ((Number) responseMap.getOrDefault(LongFormatter.format(-25974187925355L), -1)).longValue();
                        callback.onResult(null, count);
                    }
                });
    }

    /**
     * Missing keys get defaults: id -1, locked false, visible true, and a fresh extras map per
     * call. Title and subtitle use toString, so non-string values become text. Summary is cast, so
     * a non-string summary throws ClassCastException.
     */
    public final Item parseItem(Map<String, Object> itemMap) {
        Item item = new Item();
        item.itemId = ((Number) itemMap.getOrDefault(LongFormatter.format(-27752304385899L), -1)).longValue();
        item.subtitle = itemMap.getOrDefault(DigitEncoder.encode(-27790959091563L, LongFormatter.TABLE),
                DigitEncoder.encode(-27846793666411L, LongFormatter.TABLE)).toString();
        item.title = itemMap.getOrDefault(DigitEncoder.encode(-27881153404779L, LongFormatter.TABLE),
                DigitEncoder.encode(-27945577914219L, LongFormatter.TABLE)).toString();
        item.locked = (Boolean) itemMap.getOrDefault(DigitEncoder.encode(-27979937652587L, LongFormatter.TABLE), false); // 默认值false
        item.visible = (Boolean) itemMap.getOrDefault(DigitEncoder.encode(-28018592358251L, LongFormatter.TABLE), true); // 默认值true
        item.extras = (Map<String, Object>) itemMap.getOrDefault(DigitEncoder.encode(-28044362162027L, LongFormatter.TABLE),
                new HashMap<String, Object>());
        item.summary = (String) itemMap.getOrDefault(DigitEncoder.encode(-28083016867691L, LongFormatter.TABLE),
                DigitEncoder.encode(-28130261507947L, LongFormatter.TABLE));
        return item;
    }

    /**
     * Every request built here carries a pair made from the device id plus a fixed suffix.
     */
    public final StringRequest createRequest(int method, String url, Map<String, Object> postData, ResponseCallback callback) {
        return NetworkClient.buildRequest(method, url, postData,
                new Pair<>(LongFormatter.format(-27438771773291L),
                        DeviceIdentity.getId() + DigitEncoder.encode(-27447361707883L, LongFormatter.TABLE)),
                callback);
    }

    /**
     * Only success or failure is reported; the response body is ignored.
     */
    public void deleteItem(long id, CompletionCallback callback) {
        sendDelete(ApiConfig.getBaseUrl() + LongFormatter.format(-29766644047723L) + id,
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error);
                            return;
                        }
                        callback.onResult(null);
                    }
                });
    }

    public final void sendDelete(String urlStr, ResponseCallback callback) {
        sendRequest(urlStr, null, Request.Method.DELETE, callback);
    }

    public void getItem(long id, ItemDetailCallback callback) {
        fetchItemDetail(id, callback);
    }

    /**
     * Parses the item fields inline with the same defaults as parseItem, then reads the detail
     * extras from the same response map.
     */
    public final void fetchItemDetail(long id, ItemDetailCallback callback) {
        sendGetRequest(ApiConfig.getBaseUrl() + LongFormatter.format(-28418024316779L) + id,
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, null);
                            return;
                        }
                        Item item = new Item();
                        item.itemId = ((Number) responseMap.getOrDefault(LongFormatter.format(-26012842631019L), -1)).longValue();
                        item.extras = (Map<String, Object>) responseMap.getOrDefault(DigitEncoder.encode(-26025727532907L, LongFormatter.TABLE), new HashMap<String, Object>());
                        item.summary = (String) responseMap.getOrDefault(DigitEncoder.encode(-26064382238571L, LongFormatter.TABLE),
                                DigitEncoder.encode(-26111626878827L, LongFormatter.TABLE));
                        item.subtitle = responseMap.getOrDefault(DigitEncoder.encode(-26115921846123L, LongFormatter.TABLE),
                                DigitEncoder.encode(-26171756420971L, LongFormatter.TABLE)).toString();
                        item.title = responseMap.getOrDefault(DigitEncoder.encode(-26206116159339L, LongFormatter.TABLE),
                                DigitEncoder.encode(-26270540668779L, LongFormatter.TABLE)).toString();
                        item.locked = (Boolean) responseMap.getOrDefault(DigitEncoder.encode(-26304900407147L, LongFormatter.TABLE), false);
                        item.visible = (Boolean) responseMap.getOrDefault(DigitEncoder.encode(-26343555112811L, LongFormatter.TABLE), true);

                        // This constructor leaves item and extras null until they are set just
                        // below.
                        ItemDetail detail = new ItemDetail(0);
                        detail.item = item;
                        detail.extras = (Map<String, Object>) responseMap.getOrDefault(DigitEncoder.encode(-26377914851179L, LongFormatter.TABLE), new HashMap<String, Object>());
                        callback.onResult(null, detail);
                    }
                });
    }

    /**
     * Unlike fetchItemDetail, the whole response map is treated as one item.
     */
    public void fetchItem(long id, ItemCallback callback) {
        sendGetRequest(ApiConfig.getBaseUrl() + LongFormatter.format(-28319240068971L) + id
                        + DigitEncoder.encode(-28392254513003L, LongFormatter.TABLE),
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, null);
                            return;
                        }
                        Item item = parseItem(responseMap);
                        callback.onResult(null, item);
                    }
                });
    }

    public void listPages(String filter, PageCallback callback) {
        queryPages(filter, null, callback);
    }

    public void queryPages(String filter, String cacheKey, PageCallback callback) {
        requestPages(filter, cacheKey, callback);
    }

    /**
     * The cache key segment is appended only when cacheKey is non-null; listPages always passes
     * null.
     */
    public final void requestPages(String filter, String cacheKey, PageCallback callback) {
        String path = ApiConfig.getBaseUrl() + LongFormatter.format(-27498901315435L) + filter
                + DigitEncoder.encode(-27619160399723L, LongFormatter.TABLE);
        if (cacheKey != null) {
            path += DigitEncoder.encode(-27726534582123L, LongFormatter.TABLE) + cacheKey;
        }

        sendGetRequest(path,
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, null);
                            return;
                        }

                        ItemPage page = new ItemPage();
                        // Missing paging fields fall back to the ItemPage defaults. Values wider
                        // than int are truncated by intValue.
                        page.page = ((Number) responseMap.getOrDefault(LongFormatter.format(-40456817647467L), 0)).intValue();
                        page.pageSize = ((Number) responseMap.getOrDefault(DigitEncoder.encode(-40504062287723L, LongFormatter.TABLE), 1)).intValue();
                        page.total = ((Number) responseMap.getOrDefault(DigitEncoder.encode(-40551306927979L, LongFormatter.TABLE), 0)).intValue();

                        Map<String, Object> currentMap = (Map<String, Object>) responseMap.get(DigitEncoder.encode(-40602846535531L, LongFormatter.TABLE));
                        // current stays null when the response has no current item.
                        if (currentMap != null) {
                            page.current = parseItem(currentMap);
                        }

                        List<Map<String, Object>> itemMaps = (List<Map<String, Object>>) responseMap.getOrDefault(
                                DigitEncoder.encode(-40667271044971L, LongFormatter.TABLE), new ArrayList<Map<String, Object>>());
                        // A fresh list replaces the default one. A missing list key gives an empty
                        // page rather than an error.
                        page.items = new ArrayList<>();
                        for (Map<String, Object> itemMap : itemMaps) {
                            page.items.add(parseItem(itemMap));
                        }

                        callback.onResult(null, page);
                    }
                });
    }

    public final void sendGetRequest(String urlStr, ResponseCallback callback) {
        sendRequest(urlStr, null, Request.Method.GET, callback);
    }

    public final void sendPostRequest(String urlStr, Map<String, Object> postData, ResponseCallback callback) {
        sendRequest(urlStr, postData, Request.Method.POST, callback);
    }

    public final void sendPutRequest(String urlStr, Map<String, Object> postData, ResponseCallback callback) {
        sendRequest(urlStr, postData, Request.Method.PUT, callback);
    }

    public void reportItem(long id, CompletionCallback callback) {
        sendRequest(ApiConfig.getBaseUrl() + LongFormatter.format(-29470291304299L) + id
                        + DigitEncoder.encode(-29543305748331L, LongFormatter.TABLE),
                null,
                Request.Method.POST,
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error);
                            return;
                        }
                        callback.onResult(null);
                    }
                });
    }

    /**
     * Every request funnels through here, so timeout, retry, cache and tag settings apply to all
     * of them. All requests share one tag, so cancelling by that tag cancels every pending request
     * from this instance.
     */
    public final void sendRequest(String urlStr, Map<String, Object> postData, int method,
            ResponseCallback callback) {
        StringRequest request = createRequest(method, urlStr, postData, callback);
        try {
            enqueue(request, timeout, LongFormatter.format(-27327102623595L));
        } catch (Exception e) {
            // An enqueue failure goes to the same callback, with a null map, before this method
            // returns. Callers see it as an ordinary error, delivered on the calling thread.
            callback.onResponse(new ApiError(LongFormatter.format(-27331397590891L),
                    AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR),
                    new Pair<>(DigitEncoder.encode(-27387232165739L, LongFormatter.TABLE),
                            DigitEncoder.encode(-27417296936811L, LongFormatter.TABLE) + e), null), null);
        }
    }

    public void fetchStringValue(int cat_id, String key, int idx, long item_id, StringCallback callback) {
        String urlStr = ApiConfig.getBaseUrl() + LongFormatter.format(-28984959999851L) + item_id
                + DigitEncoder.encode(-29057974443883L, LongFormatter.TABLE);
        Map<String, Object> postData = new HashMap<>();
        // cat_id is sent only when positive; zero or negative leaves the key out.
        if (cat_id > 0) postData.put(DigitEncoder.encode(-29088039214955L, LongFormatter.TABLE), cat_id);
        postData.put(DigitEncoder.encode(-29135283855211L, LongFormatter.TABLE), key);
        postData.put(DigitEncoder.encode(-29165348626283L, LongFormatter.TABLE), idx);
        sendRequest(urlStr, postData, Request.Method.POST,
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, null);
                            return;
                        }
                        // A missing value key gives a fixed fallback string rather than null. A
                        // non-string value throws ClassCastException.
                        String value = (String) responseMap.getOrDefault(LongFormatter.format(-38884859617131L),
                                DigitEncoder.encode(-38927809290091L, LongFormatter.TABLE));
                        callback.onResult(null, value);
                    }
                });
    }

    public void postStringValue(int cat_id, String key, int idx, Map<String, Object> values,
            Map<String, Object> criteria, StringCallback callback) {
        String urlStr = ApiConfig.getBaseUrl() + LongFormatter.format(-29195413397355L);
        Map<String, Object> postData = new HashMap<>();
        // Same rule as fetchStringValue: a non-positive cat_id is not sent.
        if (cat_id > 0) postData.put(DigitEncoder.encode(-29294197645163L, LongFormatter.TABLE), cat_id);
        postData.put(DigitEncoder.encode(-29341442285419L, LongFormatter.TABLE), key);
        postData.put(DigitEncoder.encode(-29371507056491L, LongFormatter.TABLE), idx);
        postData.put(DigitEncoder.encode(-29401571827563L, LongFormatter.TABLE), values);
        postData.put(DigitEncoder.encode(-29431636598635L, LongFormatter.TABLE), criteria);
        sendRequest(urlStr, postData, Request.Method.POST,
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error, null);
                            return;
                        }
                        String value = (String) responseMap.getOrDefault(LongFormatter.format(-49179896225643L),
                                DigitEncoder.encode(-49222845898603L, LongFormatter.TABLE));
                        callback.onResult(null, value);
                    }
                });
    }

    public void updateItem(long id, @Nullable Map<String, Object> item,
            @Nullable Map<String, Object> extras,
            @Nullable String pwd,
            CompletionCallback callback) {
        // Only non-null parts go into the PUT body. With all three null, an empty body is sent.
        String urlStr = ApiConfig.getBaseUrl() + LongFormatter.format(-29577665486699L) + id;
        Map<String, Object> updateData = new HashMap<>();
        if (item != null) updateData.put(DigitEncoder.encode(-29650679930731L, LongFormatter.TABLE), item);
        if (extras != null) updateData.put(DigitEncoder.encode(-29680744701803L, LongFormatter.TABLE), extras);
        if (pwd != null) updateData.put(DigitEncoder.encode(-29719399407467L, LongFormatter.TABLE), pwd);

        sendRequest(urlStr, updateData, Request.Method.PUT,
                new ResponseCallback() {
                    @Override
                    public void onResponse(ApiError error, Map<String, Object> responseMap) {
                        if (error != null) {
                            callback.onResult(error);
                            return;
                        }
                        callback.onResult(null);
                    }
                });
    }

    // 回调接口定义
    public interface CountCallback {
        void onResult(ApiError error, long count);
    }

    public interface PageCallback {
        void onResult(ApiError error, ItemPage page);
    }

    public interface ItemCallback {
        void onResult(ApiError error, Item item);
    }

    public interface ItemDetailCallback {
        void onResult(ApiError error, ItemDetail detail);
    }

    public interface StringCallback {
        void onResult(ApiError error, String value);
    }

    public interface CompletionCallback {
        void onResult(ApiError error);
    }
}
