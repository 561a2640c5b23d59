package com.pelnotro.jyandroid.ForegroundService;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import ui.overlay.ApiError;
import ui.overlay.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.App;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParser;
import app.http.NetworkClient;
import query.QueryBuilder;
import session.SessionHolder;
import strings.StringDecoder;
import strings.StringPool;
import url.UrlBuilder;

public class ServerApi2 {
    /**
     * Written together with currentKeymapPackage by setCurrentKeymap; getCurrentKeymap reads both
     * and returns null when the package captured at set time is not the one MainService reports
     * now.
     */
    @Nullable
    public ServerApi.ItemDetail currentKeymap;
    /** The game package that was in front when the current keymap was set. */
    @Nullable
    public String currentKeymapPackage;

    /**
     * Unlike the keymap, no package is stored beside the session; getCurrentSession compares the
     * session's own fileEntry.folderName with MainService's package instead.
     */
    @Nullable
    @Deprecated
    public UserSession currentSession;
    /**
     * Cache of folder listings keyed by the folder string passed to fetchFileList. fetchFileList
     * replaces a whole FolderData, sendSaveRequest swaps one entry, sendMapRequest appends one,
     * deleteFile removes one, requestPhoneBinding renames one, and removeFolder drops a folder so
     * the next loadFileList goes to the network.
     */
    public Map<String, FolderData> folders = new HashMap<>();
    /**
     * Entry data keyed by entry name. sendSaveRequest and fetchSession store under the requested
     * key, sendMapRequest under the name the server returns; no method in this class removes
     * anything from it, and loadSession uses a hit only when findFileEntry also finds the entry.
     */
    public Map<String, Map<String, Object>> dataCache = new HashMap<>();
    /**
     * Guarded by locking the list itself; notifyCurrentKeymapChanged holds that lock while it calls each
     * listener.
     */
    public LinkedList<CurrentKeymapListener> currentKeymapListeners = new LinkedList<>();

    /**
     * Guarded the same way as currentKeymapListeners, and by notifySessionChanged.
     */
    public LinkedList<SessionListener> sessionListeners = new LinkedList<>();

    /**
     * Holds the object that getInstance creates on first use; since it is public, assigning it
     * directly changes what every later getInstance call returns.
     */
    public static ServerApi2 instance;

    /**
     * Creates the instance on the first call and returns the same object on every later call while
     * the field stays set.
     */
    public static ServerApi2 getInstance() {
        if (instance == null) {
            instance = new ServerApi2();
        }
        return instance;
    }

    /**
     * Passes null extras, so the request body carries an empty map in their place and a cached
     * entry that gets replaced after success ends up with null properties.
     */
    @Deprecated
    public void saveDataWithCallback(final Map<String, Object> data, final String key, final ErrorCallback callback) {
        saveDataWithExtras(data, null, key, callback);
    }

    @Deprecated
    public void saveDataWithExtras(final Map<String, Object> data, final Map<String, Object> extras, final String key, final ErrorCallback callback) {
        // The null-data check runs before the enabled check, so a call with null data while the
        // service is disabled reports the null-data error; both errors use code -1 and are
        // delivered synchronously.
        if (data == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-31420206456683L), -1, new Pair(StringDecoder.decode(-31493220900715L, StringPool.keys), StringDecoder.decode(-31523285671787L, StringPool.keys)), null));
            }
            return;
        }
        // When the remote config is disabled nothing is queued and the callback answers at once
        // with code -1.
        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-31549055475563L), -1, new Pair(StringDecoder.decode(-31609185017707L, StringPool.keys), StringDecoder.decode(-31639249788779L, StringPool.keys)), null));
            }
            return;
        }

        sendSaveRequest(data, extras, key, callback);
    }

    @Deprecated
    public final void sendSaveRequest(final Map<String, Object> data, final Map<String, Object> extras, final String key, final ErrorCallback callback) {
        String url = ApiConfig.getBaseUrl() + StringPool.get(-31660724625259L) + key;
        try {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A null result from AppUtil.parseJson is reported as NO_RESPONSE, with the
                    // app's RESPONSE_EMPTY string as the message.
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-43403165212523L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-43446114885483L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null));
                        return;
                    }
                    try {
                        // getBoolean throws JSONException when the flag is absent or not a
                        // boolean, which the catch below turns into a PARSE_ERROR status.
                        if (statusObj.getBoolean(StringPool.get(-43476179656555L))) {

                            //cache this data
                            dataCache.put(key, data);

                            // Visits folders in HashMap order and stops at the first folder whose
                            // list holds an entry named key, so only one folder is changed even if
                            // the name appears in two. Example: files [a, b, c] saved as b become
                            // [a, c, b'], because the replacement is appended at the end.
                            outerLoop:
                            for (String folderName : folders.keySet()) {
                                // Inside this loop data is the folder's FolderData; the
                                // dataCache.put above, which comes before this declaration, still
                                // stores the map that was saved.
                                FolderData data = folders.get(folderName);
                                LinkedList<FileEntry> files = data.files;
                                FileEntry findFile = null;
                                for (FileEntry file : files) {
                                    if (file.fileName.equals(key)) {
                                        findFile = file;
                                        break;
                                    }
                                }
                                if (findFile != null) {
                                    //replace it
                                    FileEntry newFile = new FileEntry();
                                    newFile.fileName = findFile.fileName;
                                    newFile.modifiedTime = findFile.modifiedTime;
                                    newFile.isShared = findFile.isShared;
                                    newFile.folderName = findFile.folderName;
                                    // The replacement keeps name, time, shared flag and folder
                                    // from the old entry but takes the extras map passed in, not a
                                    // copy and possibly null, so later changes made to that map
                                    // show in the cache; modifiedTime is not refreshed.
                                    newFile.properties = extras;

                                    // LinkedList.remove uses equals, and FileEntry does not
                                    // override it, so this removes exactly the object found above.
                                    files.remove(findFile);
                                    files.add(newFile);
                                    break outerLoop;
                                }
                            }
                        } else {
                            // The failure text comes from the reply; if that field is missing,
                            // getString throws and the catch reports a parse error instead.
                            String error = statusObj.getString(StringDecoder.decode(-43510539394923L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-43540604165995L, StringPool.keys), -1, new Pair(StringDecoder.decode(-43583553838955L, StringPool.keys), error), null));
                            return;
                        }
                    } catch (Exception e) {
                        // Covers failures from getBoolean and getString and anything thrown while
                        // updating the cache; by then dataCache may already hold the new data
                        // although the callback reports an error.
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-43613618610027L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-43656568282987L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null));
                        return;
                    }

                    // Success is reported only after dataCache and any matching folder entry have
                    // been updated, so a callback that reads the cache sees the saved values.
                    if (callback != null)
                        callback.onResult(null);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport failures carry code -1, and the message is VolleyError's toString
                    // text.
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-49575033216875L), -1, new Pair(StringDecoder.decode(-49617982889835L, StringPool.keys), error.toString()), null));
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is one JSON object with two keys, the data map and the extras map,
                    // where null extras become an empty map; JSONObject wraps the nested maps and
                    // the text is sent as UTF-8 bytes.
                    Map<String, Object> params = new HashMap<>();
                    params.put(StringPool.get(-44833389322091L), data);
                    params.put(StringDecoder.decode(-44863454093163L, StringPool.keys), extras == null ? new HashMap<>() : extras);
                    JSONObject object = new JSONObject(params);
                    return object.toString().getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Volley calls this when it sends the request, so the RemoteConfig tag used is
                    // the one current then, not when the request was built.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-44902108798827L), StringDecoder.decode(-44957943373675L, StringPool.keys));
                    headers.put(StringDecoder.decode(-45095382327147L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            // Tagging with this instance lets cancelAllRequests cancel every request the class has
            // queued.
            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            // Exceptions while building or queueing the request are reported synchronously, before
            // this method returns, with REQUEST_ERROR status and the exception text appended to
            // the message.
            callback.onResult(new ApiError(StringDecoder.decode(-31742329003883L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-31798163578731L, StringPool.keys), StringDecoder.decode(-31828228349803L, StringPool.keys) + e), null));
        }
    }

    @Deprecated
    public void cancelAllRequests() {
        // Cancels every queued request tagged with this instance, which is the tag every method
        // here passes; Volley does not deliver responses for requests it has cancelled, so their
        // callbacks should not be expected to run.
        NetworkClient.getInstance().queue.cancelAll(ServerApi2.this);
    }

    @Deprecated
    public void postMapWithCallback(final Map<String, Object> data, final String type, final StringCallback callback) {
        // Goes straight to sendMapRequest, skipping the null-data, null-type and enabled checks
        // that postMapWithExtras makes; the extras are null, so the body sends an empty map for
        // them.
        sendMapRequest(data, null, type, callback);
    }

    @Deprecated
    public void postMapWithExtras(final Map<String, Object> data, final Map<String, Object> extras, final String type, final StringCallback callback) {
        // Checks run in the order data, type, enabled flag, and the first one that fails answers
        // synchronously with code -1.
        if (data == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-32257725079403L), -1, new Pair(StringDecoder.decode(-32330739523435L, StringPool.keys), StringDecoder.decode(-32360804294507L, StringPool.keys)), null), null);
            }
            return;
        }
        if (type == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-32386574098283L), -1, new Pair(StringDecoder.decode(-32459588542315L, StringPool.keys), StringDecoder.decode(-32489653313387L, StringPool.keys)), null), null);
            }
            return;
        }
        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-32532602986347L), -1, new Pair(StringDecoder.decode(-32592732528491L, StringPool.keys), StringDecoder.decode(-32622797299563L, StringPool.keys)), null), null);
            }
            return;
        }

        sendMapRequest(data, extras, type, callback);
    }


    @Deprecated
    public void requestWithCallback(final String key, final String type, final StringCallback callback) {
        if (key == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-33675064287083L), -1, new Pair(StringDecoder.decode(-33748078731115L, StringPool.keys), StringDecoder.decode(-33778143502187L, StringPool.keys)), null), null);
            }
            return;
        }

        if (type == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-33803913305963L), -1, new Pair(StringDecoder.decode(-33876927749995L, StringPool.keys), StringDecoder.decode(-33906992521067L, StringPool.keys)), null), null);
            }
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-33949942194027L), -1, new Pair(StringDecoder.decode(-34010071736171L, StringPool.keys), StringDecoder.decode(-34040136507243L, StringPool.keys)), null), null);
            }
            return;
        }

        // The key is appended to the path without encoding.
        String url = ApiConfig.getBaseUrl() + StringPool.get(-34061611343723L) + key;
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-40104630329195L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-40147580002155L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    try {
                        if (statusObj.getBoolean(StringPool.get(-40177644773227L))) {
                            JsonParser parser = new JsonParser();
                            // The data and properties fields hold JSON text rather than nested
                            // objects, so each is read with getString and parsed into a HashMap by
                            // JsonParser.
                            Map<String, Object> data = parser.parse(statusObj.getString(StringDecoder.decode(-40315083726699L, StringPool.keys)), HashMap.class);
                            Map<String, Object> properties = new JsonParser().parse(statusObj.getString(StringDecoder.decode(-40345148497771L, StringPool.keys)), HashMap.class);

                            // The second request is only queued here; this listener returns at
                            // once and the caller's callback runs when the post finishes, passing
                            // along its name or an error built from the post's ApiError text. If
                            // the enabled flag turned off between the two requests, the post fails
                            // and that failure is wrapped the same way.
                            postMapWithExtras(data, properties, type, new StringCallback() {
                                @Override
                                public void onResult(ApiError status, String name) {
                                    if (status != null) {
                                        if (callback != null)
                                            callback.onResult(new ApiError(StringPool.get(-42973668482923L), -1, new Pair(StringDecoder.decode(-43033798025067L, StringPool.keys), StringDecoder.decode(-43063862796139L, StringPool.keys) + status), null), null);
                                        return;
                                    }

                                    if (callback != null) {
                                        callback.onResult(null, name);
                                    }
                                }
                            });
                        } else {
                            // The server's failure text is handed on as the Pair's second value
                            // with code -1; postMapWithExtras is never called on this path.
                            String error = statusObj.getString(StringDecoder.decode(-40212004511595L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-40242069282667L, StringPool.keys), -1, new Pair(StringDecoder.decode(-40285018955627L, StringPool.keys), error), null), null);
                        }
                    } catch (Exception e) {
                        // Covers a missing flag or field and any exception from JsonParser; an
                        // error raised later inside postMapWithExtras does not reach this catch.
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-40383803203435L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-40426752876395L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-45477634416491L), -1, new Pair(StringDecoder.decode(-45520584089451L, StringPool.keys), error.toString()), null), null);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-41818322280299L), StringDecoder.decode(-41874156855147L, StringPool.keys));
                    headers.put(StringDecoder.decode(-42011595808619L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-34147510689643L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-34203345264491L, StringPool.keys), StringDecoder.decode(-34233410035563L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void requestWithValidation(final String key, String tag, final StringCallback callback) {
        // Validates key, then tag, then the enabled flag, each failing synchronously with code -1,
        // before sendRequest sends the POST.
        if (key == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-30836090904427L), -1, new Pair(StringDecoder.decode(-30909105348459L, StringPool.keys), StringDecoder.decode(-30939170119531L, StringPool.keys)), null), null);
            }
            return;
        }

        if (tag == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-30964939923307L), -1, new Pair(StringDecoder.decode(-31037954367339L, StringPool.keys), StringDecoder.decode(-31068019138411L, StringPool.keys)), null), null);
            }
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-31093788942187L), -1, new Pair(StringDecoder.decode(-31153918484331L, StringPool.keys), StringDecoder.decode(-31183983255403L, StringPool.keys)), null), null);
            }
            return;
        }

        sendRequest(key, tag, callback);
    }

    @Deprecated
    public void sendRequest(final String key, String tag, final StringCallback callback) {
        // The tag goes into the path and the key is added as a query parameter by
        // QueryBuilder.appendParam, unlike sendMapRequest, which puts its key in the path.
        String url = QueryBuilder.appendParam(new StringBuilder().append(ApiConfig.getBaseUrl()).append(StringPool.get(-31205458091883L)).append(tag),
                StringDecoder.decode(-31256997699435L, StringPool.keys), key);

        try {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-45898541211499L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-45941490884459L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    try {
                        // Only the success flag decides the outcome; reading the name is kept
                        // apart below so that a missing name does not turn a success into a parse
                        // error.
                        if (!statusObj.getBoolean(StringPool.get(-45971555655531L))) {
                            String error = statusObj.getString(StringDecoder.decode(-46005915393899L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-46035980164971L, StringPool.keys), -1, new Pair(StringDecoder.decode(-46078929837931L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-46108994609003L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-46151944281963L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                        return;
                    }

                    String name;
                    try {
                        // A missing or non-string name field makes getString throw, and the
                        // callback then receives success with a null name, so callers must accept
                        // null.
                        name = statusObj.getString(StringDecoder.decode(-46182009053035L, StringPool.keys));
                    } catch (JSONException ignored) {
                        name = null;
                    }

                    if (callback != null)
                        callback.onResult(null, name);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-41672293392235L), -1, new Pair(StringDecoder.decode(-41715243065195L, StringPool.keys), error.toString()), null), null);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    Map<String, Object> params = new HashMap<>();
                    // The body always carries an empty map under the pooled key; the request's
                    // meaning comes from the URL only.
                    params.put(StringPool.get(-46297973170027L), new HashMap<>());
                    JSONObject object = new JSONObject(params);
                    return object.toString().getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-46328037941099L), StringDecoder.decode(-46383872515947L, StringPool.keys));
                    headers.put(StringDecoder.decode(-46521311469419L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-31312832274283L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-31368666849131L, StringPool.keys), StringDecoder.decode(-31398731620203L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void sendMapRequest(final Map<String, Object> data, final Map<String, Object> extras, final String key, final StringCallback callback) {
        String url = ApiConfig.getBaseUrl() + StringPool.get(-32644272136043L) + key;
        try {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-19995593449323L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-20038543122283L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    String name;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-20068607893355L))) {
                            // The name is read before caching, so a reply with no name field fails
                            // as a parse error and caches nothing.
                            name = statusObj.getString(StringDecoder.decode(-20206046846827L, StringPool.keys));

                            dataCache.put(name, data);

                            /**
                             * 增加对应的新增项
                             */
                            FolderData folderData = folders.get(key);
                            if (folderData != null) {
                                LinkedList<FileEntry> files = folderData.files;
                                FileEntry newFile = new FileEntry();
                                newFile.fileName = name;
                                // The time shown is the device's current time formatted with a
                                // pattern from StringPool in the default locale, whereas entries
                                // from fetchFileList carry the server's time string, so the two
                                // sources need not share a format; isShared keeps Java's default
                                // false.
                                newFile.modifiedTime = new SimpleDateFormat(StringDecoder.decode(-20248996519787L, StringPool.keys), Locale.getDefault()).format(new Date());
                                newFile.folderName = key;
                                newFile.properties = extras;
                                // The list is the one that folders holds, so callers that kept it
                                // from loadFileList see the new entry at its end.
                                files.add(newFile);
                            }
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-20102967631723L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-20133032402795L, StringPool.keys), -1, new Pair(StringDecoder.decode(-20175982075755L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        // Unlike most parse errors here, the message also has the exception text
                        // appended after a separator.
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-20334895865707L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-20377845538667L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED) + StringDecoder.decode(-20407910309739L, StringPool.keys) + e), null), null);
                        return;
                    }

                    if (callback != null)
                        callback.onResult(null, name);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-38811845173099L), -1, new Pair(StringDecoder.decode(-38854794846059L, StringPool.keys), error.toString()), null), null);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    Map<String, Object> params = new HashMap<>();
                    params.put(StringPool.get(-29839658491755L), data);
                    params.put(StringDecoder.decode(-29869723262827L, StringPool.keys), extras == null ? new HashMap<>() : extras);
                    JSONObject object = new JSONObject(params);

                    return object.toString().getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-29908377968491L), StringDecoder.decode(-29964212543339L, StringPool.keys));
                    headers.put(StringDecoder.decode(-30101651496811L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-32695811743595L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-32751646318443L, StringPool.keys), StringDecoder.decode(-32781711089515L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void deleteFile(final String key, final VoidCallback callback) {
        if (key == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-31849703186283L), -1, new Pair(StringDecoder.decode(-31922717630315L, StringPool.keys), StringDecoder.decode(-31952782401387L, StringPool.keys)), null));
            }
            return;
        }
        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-31987142139755L), -1, new Pair(StringDecoder.decode(-32047271681899L, StringPool.keys), StringDecoder.decode(-32077336452971L, StringPool.keys)), null));
            }
            return;
        }

        // No request is sent for a null key or when disabled; both answer synchronously with code
        // -1.
        String url = ApiConfig.getBaseUrl() + StringPool.get(-32098811289451L) + key;
        try {
            StringRequest request = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-48896428384107L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-48939378057067L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null));
                        return;
                    }
                    try {
                        // The flag is tested negated, so only a false flag with an error text
                        // fails here; a true flag falls through to the cache update below.
                        if (!statusObj.getBoolean(StringPool.get(-48969442828139L))) {
                            String error = statusObj.getString(StringDecoder.decode(-49003802566507L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-49033867337579L, StringPool.keys), -1, new Pair(StringDecoder.decode(-49076817010539L, StringPool.keys), error), null));
                            return;
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-49106881781611L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-49149831454571L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null));
                        return;
                    }

                    // remove the deleted file from the cached folder listing
                    for (String folderName : folders.keySet()) {
                        // dataCache is left untouched, but loadSession also needs findFileEntry to
                        // find the entry, so a later loadSession for this key goes to the network.
                        LinkedList<FileEntry> files = folders.get(folderName).files;
                        FileEntry findFile = null;
                        for (FileEntry file : files) {
                            if (file.fileName.equals(key)) {
                                findFile = file;
                                break;
                            }
                        }
                        if (findFile != null) {
                            files.remove(findFile);
                            // Stops after the first folder with a match; copies of the same name
                            // in other folders stay listed.
                            break;
                        }
                    }

                    if (callback != null)
                        callback.onResult(null);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-38962169028459L), -1, new Pair(StringDecoder.decode(-39005118701419L, StringPool.keys), error.toString()), null));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-20416500244331L), StringDecoder.decode(-20472334819179L, StringPool.keys));
                    headers.put(StringDecoder.decode(-20609773772651L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-32150350897003L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-32206185471851L, StringPool.keys), StringDecoder.decode(-32236250242923L, StringPool.keys) + e), null));
        }
    }

    @Deprecated
    public void removeFolder(String folderName) {
        // Only the listing is dropped; dataCache keeps the data of its entries, and the next
        // loadFileList for this folder fetches it again.
        folders.remove(folderName);
    }

    @Deprecated
    public void requestPhoneBinding(final String key, final CompletionCallback callback) {
        if (key == null) {
            callback.onResult(new ApiError(StringPool.get(-36166145318763L), -1, new Pair(StringDecoder.decode(-36239159762795L, StringPool.keys), StringDecoder.decode(-36269224533867L, StringPool.keys)), null));
            return;
        }

        String url = ApiConfig.getBaseUrl() + StringPool.get(-36303584272235L) + key;
        try {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null) {
                            callback.onResult(new ApiError(StringPool.get(-39035183472491L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-39078133145451L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null));
                        }
                        return;
                    }

                    try {
                        if (statusObj.getBoolean(StringPool.get(-39108197916523L))) {
                            String folder = statusObj.getString(StringDecoder.decode(-39245636869995L, StringPool.keys));
                            FolderData folderData = folders.get(folder);
                            if (folderData != null) {
                                // This name is what loadFileList hands to its callback as
                                // displayName from then on; when the folder is not cached nothing
                                // is renamed, yet the callback still reports success.
                                folderData.name = key;
                            }
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-39142557654891L, StringPool.keys));
                            if (callback != null) {
                                callback.onResult(new ApiError(StringDecoder.decode(-39172622425963L, StringPool.keys), -1, new Pair(StringDecoder.decode(-39215572098923L, StringPool.keys), error), null));
                            }
                            return;
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onResult(new ApiError(StringPool.get(-39318651314027L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-39361600986987L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null));
                        }
                        return;
                    }

                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-30333579730795L), -1, new Pair(StringDecoder.decode(-30376529403755L, StringPool.keys), error.toString()), null));
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-40714515685227L), StringDecoder.decode(-40770350260075L, StringPool.keys));
                    headers.put(StringDecoder.decode(-40907789213547L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-36385188650859L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-36441023225707L, StringPool.keys), StringDecoder.decode(-36471087996779L, StringPool.keys) + e), null));
        }
    }

    public void setCurrentKeymap(final ServerApi.ItemDetail keymap) {
        // The comparison is by reference, so passing the same object again after changing its
        // contents neither updates the package nor notifies anyone.
        if (this.currentKeymap != keymap) {
            this.currentKeymap = keymap;
            // The package is captured now; if MainService has no instance it is null and
            // getCurrentKeymap returns null until the keymap is set again.
            this.currentKeymapPackage = MainService.getInstance() != null ? MainService.getInstance().getPackage() : null;
            // AsyncTask.execute queues the Runnable on AsyncTask's default serial executor, so the
            // notification runs off the calling thread, after the field has already changed, and
            // notifications from successive calls run in call order.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Listeners are notified only after SessionHolder's refresh has returned on
                    // this background thread.
                    SessionHolder.get().refresh();
                    // Listeners receive an object built by the ItemDetail constructor from keymap,
                    // not the stored reference.
                    final ServerApi.ItemDetail copy = keymap == null ? null : new ServerApi.ItemDetail(keymap);
                    // The value comes from the captured parameter, not from the field, so if the
                    // keymap is set twice in quick succession each queued task reports its own
                    // value in order.
                    notifyCurrentKeymapChanged(copy);
                }
            });
        }
    }

    @Deprecated
    public void setCurrentSession(final UserSession session) {
        // Also compared by reference; clearing to null notifies listeners with null, but null
        // followed by null again does nothing.
        if (this.currentSession != session) {
            this.currentSession = session;
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    SessionHolder.get().refresh();
                    // The session handed to listeners is built by the copy constructor (null when
                    // cleared), so changes a listener makes to its maps do not reach the stored
                    // session.
                    final UserSession copy = session == null ? null : new UserSession(session);
                    // As with the keymap, the captured session is used, so a later set does not
                    // change what this task delivers.
                    notifySessionChanged(copy);
                }
            });
        }
    }

    // Returns the current keymap only while its folder matches the active package.
    @Nullable
    public ServerApi.ItemDetail getCurrentKeymap() {
        // Example: a keymap set while package A is in front is returned while A stays in front,
        // comes back null after a switch to B, and is returned again once A returns; nothing is
        // cleared along the way.
        ServerApi.ItemDetail keymap = currentKeymap;
        if (keymap != null) {
            String folder = currentKeymapPackage;
            if (folder != null && folder.equals(MainService.getInstance().getPackage())) {
                return currentKeymap;
            }
        }
        return null;
    }

    @Deprecated
    @Nullable
    public UserSession getCurrentSession() {
        // As with getCurrentKeymap, the stored session is hidden whenever its entry's folder differs
        // from the active package.
        UserSession session = currentSession;
        if (session != null) {
            // A session whose entry has a null folderName is never returned, even though
            // currentSession stays set.
            String folder = session.fileEntry.folderName;
            if (folder != null && folder.equals(MainService.getInstance().getPackage())) {
                return currentSession;
            }
        }
        return null;
    }

    /**
     * Listeners run in registration order while the list lock is held, and the first one that
     * returns true stops the rest. They run from a copy of the list, so a listener may add or
     * remove listeners from inside its own callback; the change counts from the next notification.
     */
    public final void notifyCurrentKeymapChanged(ServerApi.ItemDetail newValue) {
        synchronized (currentKeymapListeners) {
            for (CurrentKeymapListener observer : new ArrayList<>(currentKeymapListeners)) {
                // Example: with listeners [A, B, C], if B returns true, C is not called for this
                // change. Because the lock is held meanwhile, a listener that blocks also blocks
                // add and remove calls made from other threads.
                if (observer.onCurrentKeymapChanged(newValue))
                    break;
            }
        }
    }

    @Deprecated
    public final void notifySessionChanged(UserSession newValue) {
        synchronized (sessionListeners) {
            // Works like notifyCurrentKeymapChanged: the listeners run from a copy of the list
            // while its lock is held, and the first one that returns true stops the rest.
            for (SessionListener observer : new ArrayList<>(sessionListeners)) {
                if (observer.onSessionChanged(newValue))
                    break;
            }
        }
    }

    public void addCurrentKeymapListener(CurrentKeymapListener listener) {
        synchronized (currentKeymapListeners) {
            // LinkedList allows duplicates, so a listener added twice is called twice per change
            // unless an earlier call returns true.
            currentKeymapListeners.add(listener);
        }
    }

    @Deprecated
    public void addSessionListener(SessionListener listener) {
        synchronized (sessionListeners) {
            // Same rule as for keymap listeners: duplicates are kept and each copy is called.
            sessionListeners.add(listener);
        }
    }

    public void removeCurrentKeymapListener(CurrentKeymapListener listener) {
        synchronized (currentKeymapListeners) {
            // Removes only the first occurrence; a listener added twice needs two calls, and
            // removing one that is absent does nothing.
            currentKeymapListeners.remove(listener);
        }
    }

    @Deprecated
    public void removeSessionListener(SessionListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.remove(listener);
        }
    }

    @Deprecated
    public void loadSession(String key, SessionCallback callback) {
        // The cached path needs both an entry in some folder and data in dataCache; either missing
        // sends the request through fetchSession.
        FileEntry entry = findFileEntry(key);
        Map<String, Object> data = dataCache.get(key);
        if (data == null || entry == null) {
            fetchSession(key, callback);
        } else {
            // On a cache hit the callback runs synchronously and the UserSession wraps the cached
            // FileEntry and data map themselves, not copies, so edits reach the cache.
            if (callback != null)
                callback.onResult(null, new UserSession(entry, data));
        }
    }

    @Deprecated
    public void login(final String key, final String password, final ResultCallback callback) {
        if (key == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-33297107165035L), -1, new Pair(StringDecoder.decode(-33370121609067L, StringPool.keys), StringDecoder.decode(-33400186380139L, StringPool.keys)), null));
            }
            return;
        }
        if (password == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-33434546118507L), -1, new Pair(StringDecoder.decode(-33507560562539L, StringPool.keys), StringDecoder.decode(-33537625333611L, StringPool.keys)), null));
            }
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-33563395137387L), -1, new Pair(StringDecoder.decode(-33623524679531L, StringPool.keys), StringDecoder.decode(-33653589450603L, StringPool.keys)), null));
            }
            return;
        }

        loadSession(key, new SessionCallback() {
            @Override
            public void onResult(ApiError status, UserSession session) {
                if (status != null) {
                    // A load failure is wrapped in a new ApiError with code -1 whose message has
                    // the original status text appended; the save is not attempted.
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-30153191104363L), -1, new Pair(StringDecoder.decode(-30213320646507L, StringPool.keys), StringDecoder.decode(-30243385417579L, StringPool.keys) + status), null));
                    return;
                }

                // This writes into the properties map of the session's entry in place. On the
                // cached path that map belongs to the FileEntry inside folders, so the folder
                // listing sees the new property before the save has finished. An entry saved
                // without extras has no map yet and gets an empty one.
                if (session.fileEntry.properties == null)
                    session.fileEntry.properties = new HashMap<>();
                // Map.put replaces any earlier value under this key, so logging in again
                // overwrites the stored password.
                session.fileEntry.properties.put(StringPool.get(-30312104894315L), password);
                // saveDataWithExtras, through sendSaveRequest, replaces the cached entry with a
                // new FileEntry whose properties is this same map object.
                saveDataWithExtras(session.data, session.fileEntry.properties, key, new ErrorCallback() {
                    @Override
                    public void onResult(ApiError status) {
                        if (status != null) {
                            if (callback != null)
                                callback.onResult(new ApiError(StringPool.get(-44073180110699L), -1, new Pair(StringDecoder.decode(-44133309652843L, StringPool.keys), StringDecoder.decode(-44163374423915L, StringPool.keys) + status), null));
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
            }
        });
    }

    @Deprecated
    public void postData(final Map<String, Object> data, final int version, final String type, final MapValueCallback callback) {
        if (data == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-37411685834603L), -1, new Pair(StringDecoder.decode(-37484700278635L, StringPool.keys), StringDecoder.decode(-37514765049707L, StringPool.keys)), null), null);
            }
            return;
        }
        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-37557714722667L), -1, new Pair(StringDecoder.decode(-37617844264811L, StringPool.keys), StringDecoder.decode(-37647909035883L, StringPool.keys)), null), null);
            }
            return;
        }

        String localUrl = ApiConfig.getBaseUrl() + StringPool.get(-37669383872363L) + type;
        // -1 means no version: with 3 the URL gets a pooled segment followed by 3 through
        // UrlBuilder, while with -1 it is left as built above.
        if (version != -1) {
            localUrl = UrlBuilder.from(localUrl).append(StringDecoder.decode(-37746693283691L, StringPool.keys)).append(version).toString();
        }

        final String url = localUrl;

        try {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-42642956001131L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-42685905674091L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }

                    String name;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-42715970445163L))) {
                            name = statusObj.getString(StringDecoder.decode(-42853409398635L, StringPool.keys));
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-42750330183531L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-42780394954603L, StringPool.keys), -1, new Pair(StringDecoder.decode(-42823344627563L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        // The stack trace is printed before the parse error is reported; the
                        // callback gets only the fixed PARSE_FAILED message, without the exception
                        // text.
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-42900654038891L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-42943603711851L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                        return;
                    }

                    if (callback != null)
                        callback.onResult(null, name);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-46224958725995L), -1, new Pair(StringDecoder.decode(-46267908398955L, StringPool.keys), error.toString()), null), null);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    Map<String, Object> params = new HashMap<>();
                    params.put(StringPool.get(-41393120517995L), data);
                    JSONObject object = new JSONObject(params);
                    return object.toString().getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-41427480256363L), StringDecoder.decode(-41483314831211L, StringPool.keys));
                    headers.put(StringDecoder.decode(-41620753784683L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-37806822825835L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-37862657400683L, StringPool.keys), StringDecoder.decode(-37892722171755L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void getDataByPath(final String type, final MapValueCallback callback) {
        // Uses a fixed key from StringPool, so this is getDataWithIndex with that key and no
        // version.
        getDataByKey(type, StringPool.get(-35195482709867L), callback);
    }

    @Deprecated
    public void getDataByKey(final String type, final String key, final MapValueCallback callback) {
        // -1 is the no-version value that getDataWithIndex checks before adding a version to the
        // URL.
        getDataWithIndex(type, key, -1, callback);
    }

    @Deprecated
    public void getDataWithIndex(final String type, final String key, final int version, final MapValueCallback callback) {
        if (type == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-35221252513643L), -1, new Pair(StringDecoder.decode(-35294266957675L, StringPool.keys), StringDecoder.decode(-35324331728747L, StringPool.keys)), null), null);
            }
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-35362986434411L), -1, new Pair(StringDecoder.decode(-35423115976555L, StringPool.keys), StringDecoder.decode(-35453180747627L, StringPool.keys)), null), null);
            }
            return;
        }

        StringBuilder builder = new StringBuilder().append(ApiConfig.getBaseUrl()).append(StringPool.get(-35474655584107L)).append(type);
        // The key is not checked for null here; what a null key turns into is left to
        // QueryBuilder.appendParam.
        String localUrl = QueryBuilder.appendParam(builder, StringDecoder.decode(-35551964995435L, StringPool.keys), key);
        if (version != -1) {
            localUrl = UrlBuilder.from(localUrl).append(StringDecoder.decode(-35590619701099L, StringPool.keys)).append(version).toString();
        }
        final String url = localUrl;
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-45146921934699L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-45189871607659L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    String value;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-45219936378731L))) {
                            // The value is handed on as text; callers that expect structured data
                            // have to parse it themselves.
                            value = statusObj.getString(StringDecoder.decode(-45357375332203L, StringPool.keys));
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-45254296117099L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-45284360888171L, StringPool.keys), -1, new Pair(StringDecoder.decode(-45327310561131L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-45404619972459L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-45447569645419L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                        return;
                    }
                    if (callback != null)
                        callback.onResult(null, value);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-41745307836267L), -1, new Pair(StringDecoder.decode(-41788257509227L, StringPool.keys), error.toString()), null), null);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-48260773224299L), StringDecoder.decode(-48316607799147L, StringPool.keys));
                    headers.put(StringDecoder.decode(-48454046752619L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-35650749243243L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-35706583818091L, StringPool.keys), StringDecoder.decode(-35736648589163L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void fetchText(String remoteFileName, TextCallback callback) {
        // Fills in a default type from StringPool, which fetchTextWithType sends as a query
        // parameter.
        fetchTextWithType(remoteFileName, StringPool.get(-36861930020715L), callback);
    }

    @Deprecated
    public void fetchTextWithType(String remoteFileName, String type, final TextCallback callback) {
        if (remoteFileName == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-36943534399339L), -1, new Pair(StringDecoder.decode(-37016548843371L, StringPool.keys), StringDecoder.decode(-37046613614443L, StringPool.keys)), null), null);
            }
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-37072383418219L), -1, new Pair(StringDecoder.decode(-37132512960363L, StringPool.keys), StringDecoder.decode(-37162577731435L, StringPool.keys)), null), null);
            }
            return;
        }
        final String url = QueryBuilder.appendParam(new StringBuilder().append(ApiConfig.getBaseUrl()).append(StringPool.get(-37184052567915L)).append(remoteFileName),
                StringDecoder.decode(-37231297208171L, StringPool.keys), type);

        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-48578600804203L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-48621550477163L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    String text;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-48651615248235L))) {
                            text = statusObj.getString(StringDecoder.decode(-48789054201707L, StringPool.keys));
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-48685974986603L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-48716039757675L, StringPool.keys), -1, new Pair(StringDecoder.decode(-48758989430635L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-48823413940075L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-48866363613035L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                        return;
                    }
                    if (callback != null)
                        callback.onResult(null, text);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-44760374878059L), -1, new Pair(StringDecoder.decode(-44803324551019L, StringPool.keys), error.toString()), null), null);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-45653728075627L), StringDecoder.decode(-45709562650475L, StringPool.keys));
                    headers.put(StringDecoder.decode(-45847001603947L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-37304311652203L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-37360146227051L, StringPool.keys), StringDecoder.decode(-37390210998123L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void fetchFileInfo(String fileName, final FileInfoCallback callback) {
        String url = ApiConfig.getBaseUrl() + StringPool.get(-36664361525099L) + fileName;
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-43686633054059L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-43729582727019L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), false, null, null);
                        return;
                    }
                    String fileType;
                    boolean isUserFolder;
                    String folderName;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-43759647498091L))) {
                            fileType = statusObj.getString(StringDecoder.decode(-43897086451563L, StringPool.keys));
                            // A missing boolean field fails the whole reply as a parse error
                            // rather than falling back to false.
                            isUserFolder = statusObj.getBoolean(StringDecoder.decode(-43931446189931L, StringPool.keys));
                            folderName = statusObj.getString(StringDecoder.decode(-43957215993707L, StringPool.keys));
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-43794007236459L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-43824072007531L, StringPool.keys), -1, new Pair(StringDecoder.decode(-43867021680491L, StringPool.keys), error), null), false, null, null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-44000165666667L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-44043115339627L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), false, null, null);
                        return;
                    }
                    if (callback != null)
                        callback.onResult(null, isUserFolder, folderName, fileType);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-49502018772843L), -1, new Pair(StringDecoder.decode(-49544968445803L, StringPool.keys), error.toString()), null), false, null, null);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-43158352076651L), StringDecoder.decode(-43214186651499L, StringPool.keys));
                    headers.put(StringDecoder.decode(-43351625604971L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-36754555838315L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-36810390413163L, StringPool.keys), StringDecoder.decode(-36840455184235L, StringPool.keys) + e), null), false, null, null);
        }
    }

    @Deprecated
    public void fetchFolderValue(String folderName, final StringResultCallback callback) {
        String url = ApiConfig.getBaseUrl() + StringPool.get(-36492562833259L) + folderName;
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-26407979622251L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-26450929295211L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    String value;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-26480994066283L))) {
                            value = statusObj.getString(StringDecoder.decode(-26618433019755L, StringPool.keys));
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-26515353804651L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-26545418575723L, StringPool.keys), -1, new Pair(StringDecoder.decode(-26588368248683L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-26652792758123L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-26695742431083L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                        return;
                    }
                    if (callback != null)
                        callback.onResult(null, value);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-37991506419563L), -1, new Pair(StringDecoder.decode(-38034456092523L, StringPool.keys), error.toString()), null), null);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-49257205636971L), StringDecoder.decode(-49313040211819L, StringPool.keys));
                    headers.put(StringDecoder.decode(-49450479165291L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-36556987342699L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-36612821917547L, StringPool.keys), StringDecoder.decode(-36642886688619L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public FileEntry findFileEntry(String key) {
        FileEntry findFile = null;

        outerLoop:
        for (String folderName : folders.keySet()) {
            FolderData data = folders.get(folderName);
            LinkedList<FileEntry> files = data.files;
            for (FileEntry file : files) {
                if (file.fileName.equals(key)) {
                    findFile = file;
                    break outerLoop;
                }
            }
        }

        return findFile;
    }

    @Deprecated
    public final void fetchSession(final String key, final SessionCallback callback) {
        if (key == null) {
            if (callback != null)
                callback.onResult(new ApiError(StringPool.get(-35758123425643L), -1, new Pair(StringDecoder.decode(-35831137869675L, StringPool.keys), StringDecoder.decode(-35861202640747L, StringPool.keys)), null), null);
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null)
                callback.onResult(new ApiError(StringPool.get(-35895562379115L), -1, new Pair(StringDecoder.decode(-35955691921259L, StringPool.keys), StringDecoder.decode(-35985756692331L, StringPool.keys)), null), null);
            return;
        }

        String url = ApiConfig.getBaseUrl() + StringPool.get(-36007231528811L) + key;
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-39391665758059L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-39434615431019L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    final UserSession session;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-39464680202091L))) {
                            JsonParser parser = new JsonParser();
                            // The data field holds JSON text that JsonParser turns into a HashMap,
                            // which then goes into both the session and dataCache.
                            Map<String, Object> data = parser.parse(statusObj.getString(StringDecoder.decode(-39602119155563L, StringPool.keys)), HashMap.class);

                            //search fileEntry
                            FileEntry entry = findFileEntry(key);
                            // An entry built here is not added to folders, so findFileEntry still
                            // misses it and a later loadSession for the same key requests it
                            // again.
                            if (entry == null) {
                                entry = new FileEntry();
                                try {
                                    // fileName is set first so that even if a later field is
                                    // missing and the inner catch ends the block, the entry still
                                    // has its name; the other fields then stay at their defaults,
                                    // properties included.
                                    entry.fileName = key;
                                    entry.isShared = statusObj.getBoolean(StringDecoder.decode(-39632183926635L, StringPool.keys));
                                    entry.folderName = statusObj.getString(StringDecoder.decode(-39679428566891L, StringPool.keys));
                                    // The time is a constant from the pool, not a value from the
                                    // reply.
                                    entry.modifiedTime = StringDecoder.decode(-39718083272555L, StringPool.keys);
                                    entry.properties = new JsonParser().parse(statusObj.getString(StringDecoder.decode(-39748148043627L, StringPool.keys)), HashMap.class);
                                } catch (Exception e) {
                                    //ignore
                                }
                            }

                            session = new UserSession(entry, data);
                            // The data is cached only once the session object exists; it is stored
                            // under the requested key.
                            dataCache.put(key, data);
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-39499039940459L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-39529104711531L, StringPool.keys), -1, new Pair(StringDecoder.decode(-39572054384491L, StringPool.keys), error), null), null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-39786802749291L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-39829752422251L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                        return;
                    }

                    if (callback != null)
                        callback.onResult(null, session);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-30763076460395L), -1, new Pair(StringDecoder.decode(-30806026133355L, StringPool.keys), error.toString()), null), null);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-30406594174827L), StringDecoder.decode(-30462428749675L, StringPool.keys));
                    headers.put(StringDecoder.decode(-30599867703147L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-36058771136363L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-36114605711211L, StringPool.keys), StringDecoder.decode(-36144670482283L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void fetchTagList(final TagListCallback callback) {
        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null)
                callback.onResult(new ApiError(StringPool.get(-34839000424299L), -1, new Pair(StringDecoder.decode(-34899129966443L, StringPool.keys), StringDecoder.decode(-34929194737515L, StringPool.keys)), null), null);
            return;
        }

        // MainService.getInstance() is dereferenced directly, so this needs a running service; the
        // package sits between a pooled path and a pooled suffix.
        String url = ApiConfig.getBaseUrl() + StringPool.get(-34950669573995L) + MainService.getInstance().getPackage() + StringDecoder.decode(-35032273952619L, StringPool.keys);
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Created once for each response and filled only in the nested callback, so
                    // each call gets its own list.
                    final List<TagItem> parsedResult = new ArrayList<>();
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-44382417756011L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-44425367428971L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null);
                        return;
                    }
                    try {
                        if (!statusObj.getBoolean(StringPool.get(-44455432200043L))) {
                            String error = statusObj.getString(StringDecoder.decode(-44489791938411L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-44519856709483L, StringPool.keys), -1, new Pair(StringDecoder.decode(-44562806382443L, StringPool.keys), error), null), null);
                            return;
                        }
                        JsonParser parser = new JsonParser();
                        List<Map<String, Object>> items = parser.parse(statusObj.getString(StringDecoder.decode(-44592871153515L, StringPool.keys)), ArrayList.class);

                        // Only the first item is used: with three items in the reply, the folder
                        // name comes from items.get(0) alone. An empty list answers success with
                        // the empty list and sends no second request.
                        if (items.size() != 0) {
                            fetchFolderValue((String) items.get(0).get(StringDecoder.decode(-44644410761067L, StringPool.keys)), new StringResultCallback() {
                                @Override
                                public void onResult(ApiError status, String tag) {
                                    if (status != null) {
                                        if (callback != null) {
                                            // The error from fetchFolderValue is replaced by a
                                            // fixed PARSE_ERROR status and its own text is not
                                            // passed on.
                                            callback.onResult(new ApiError(StringPool.get(-48024550023019L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-48067499695979L, StringPool.keys), StringDecoder.decode(-48097564467051L, StringPool.keys)), null), null);
                                        }
                                        return;
                                    }

                                    // This runs inside the fetchFolderValue response, after the
                                    // enclosing try has finished, so exceptions from this parse or
                                    // these casts are not caught by that try. The value must parse
                                    // to an object whose pooled key holds a list of maps with
                                    // string fields.
                                    for (Map<String, Object> item : (List<Map<String, Object>>) new JsonParser().parse(tag, HashMap.class).get(StringPool.get(-48127629238123L))) {
                                        TagItem listItem = new TagItem();
                                        // Both fields are cast to String; a missing field gives
                                        // null, and a value that is not a String fails the cast.
                                        listItem.tagName = (String) item.get(StringDecoder.decode(-48196348714859L, StringPool.keys));
                                        listItem.tagValue = (String) item.get(StringDecoder.decode(-48217823551339L, StringPool.keys));
                                        parsedResult.add(listItem);
                                    }
                                    if (callback != null) {
                                        callback.onResult(null, parsedResult);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onResult(null, parsedResult);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-44687360434027L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-44730310106987L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(new ApiError(StringPool.get(-48505586360171L), -1, new Pair(StringDecoder.decode(-48548536033131L, StringPool.keys), error.toString()), null), null);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-42398142865259L), StringDecoder.decode(-42453977440107L, StringPool.keys));
                    headers.put(StringDecoder.decode(-42591416393579L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-35088108527467L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-35143943102315L, StringPool.keys), StringDecoder.decode(-35174007873387L, StringPool.keys) + e), null), null);
        }
    }

    @Deprecated
    public void loadFolder(final String folder, FileListCallback callback) {
        // Uses a default remote file name from StringPool.
        loadFileList(folder, StringPool.get(-32803185925995L), callback);
    }

    @Deprecated
    public void loadFileList(String folder, String remoteFile, final FileListCallback callback) {
        // The cache is keyed by folder only, so on a hit the remoteFile argument is ignored and
        // calls with different remote files get the same cached listing.
        FolderData folderData = folders.get(folder);
        if (folderData != null) {
            if (callback != null) {
                // A cache hit answers synchronously and passes the cached LinkedList itself, so
                // later cache updates show in it and a caller's edits change the cache.
                callback.onResult(null, folderData.files, folderData.name);
            }
            return;
        }

        fetchFileList(folder, remoteFile, callback);
    }

    @Deprecated
    public final void fetchFileList(final String folder, String remoteFile, final FileListCallback callback) {
        if (folder == null) {
            if (callback != null)
                callback.onResult(new ApiError(StringPool.get(-32850430566251L), -1, new Pair(StringDecoder.decode(-32923445010283L, StringPool.keys), StringDecoder.decode(-32953509781355L, StringPool.keys)), null), null, null);
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null)
                callback.onResult(new ApiError(StringPool.get(-32979279585131L), -1, new Pair(StringDecoder.decode(-33039409127275L, StringPool.keys), StringDecoder.decode(-33069473898347L, StringPool.keys)), null), null, null);
            return;
        }

        String url = QueryBuilder.appendParam(new StringBuilder().append(ApiConfig.getBaseUrl()).append(StringPool.get(-33090948734827L)).append(folder),
                StringDecoder.decode(-33163963178859L, StringPool.keys), remoteFile);
        try {
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    final JSONObject statusObj = AppUtil.parseJson(response);
                    if (statusObj == null) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-38266384326507L), AppUtil.toStatus(ResourceIds.ErrorCodes.NO_RESPONSE), new Pair(StringDecoder.decode(-38309333999467L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.RESPONSE_EMPTY)), null), null, null);
                        return;
                    }
                    String displayName;
                    final LinkedList<FileEntry> fileEntries;
                    try {
                        if (statusObj.getBoolean(StringPool.get(-38339398770539L))) {
                            displayName = statusObj.getString(StringDecoder.decode(-38476837724011L, StringPool.keys));
                            // One particular display name from the pool is turned into null, so
                            // callers receive null instead of that value.
                            if (displayName.equals(StringDecoder.decode(-38558442102635L, StringPool.keys))) {
                                displayName = null;
                            }

                            fileEntries = new LinkedList<>();
                            JSONArray dataArray = statusObj.getJSONArray(StringDecoder.decode(-38562737069931L, StringPool.keys));
                            // A malformed element makes a getter or the parser throw, and the
                            // whole listing is rejected as a parse error: nothing is cached and no
                            // partial list is returned.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject data = dataArray.getJSONObject(i);
                                boolean isShared = data.getBoolean(StringDecoder.decode(-38597096808299L, StringPool.keys));

                                final FileEntry entry = new FileEntry();
                                entry.fileName = data.getString(StringDecoder.decode(-38648636415851L, StringPool.keys));
                                entry.modifiedTime = data.getString(StringDecoder.decode(-38661521317739L, StringPool.keys));
                                entry.folderName = folder;
                                entry.isShared = isShared;
                                // Each element's properties arrive as JSON text and are parsed
                                // into a HashMap for that entry.
                                entry.properties = new JsonParser().parse(data.getString(StringDecoder.decode(-38700176023403L, StringPool.keys)), HashMap.class);
                                fileEntries.add(entry);
                            }

                            final FolderData folderData = new FolderData();
                            folderData.files = fileEntries;
                            folderData.name = displayName;

                            // Replaces the earlier FolderData wholesale; lists that callers kept
                            // from before are no longer the cached ones, and local changes to the
                            // old listing are lost.
                            folders.put(folder, folderData);
                        } else {
                            String error = statusObj.getString(StringDecoder.decode(-38373758508907L, StringPool.keys));
                            if (callback != null)
                                callback.onResult(new ApiError(StringDecoder.decode(-38403823279979L, StringPool.keys), -1, new Pair(StringDecoder.decode(-38446772952939L, StringPool.keys), error), null), null, null);
                            return;
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onResult(new ApiError(StringPool.get(-38738830729067L), AppUtil.toStatus(ResourceIds.ErrorCodes.PARSE_ERROR), new Pair(StringDecoder.decode(-38781780402027L, StringPool.keys), App.getInstance().getString(ResourceIds.StringIds.PARSE_FAILED)), null), null, null);
                        return;
                    }

                    if (callback != null)
                        callback.onResult(null, fileEntries, displayName);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null)
                        callback.onResult(new ApiError(StringPool.get(-30690062016363L), -1, new Pair(StringDecoder.decode(-30733011689323L, StringPool.keys), error.toString()), null), null, null);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(StringPool.get(-39859817193323L), StringDecoder.decode(-39915651768171L, StringPool.keys));
                    headers.put(StringDecoder.decode(-40053090721643L, StringPool.keys), RemoteConfig.getInstance().tag);
                    return headers;
                }
            };

            NetworkClient.getInstance().add(request, 7000, this);
        } catch (Exception e) {
            callback.onResult(new ApiError(StringDecoder.decode(-33189732982635L, StringPool.keys), AppUtil.toStatus(ResourceIds.ErrorCodes.REQUEST_ERROR), new Pair(StringDecoder.decode(-33245567557483L, StringPool.keys), StringDecoder.decode(-33275632328555L, StringPool.keys) + e), null), null, null);
        }
    }

    @Deprecated
    public void fetchProfile(String folder, final ProfileCallback callback) {
        if (folder == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-34598482255723L), -1, new Pair(StringDecoder.decode(-34671496699755L, StringPool.keys), StringDecoder.decode(-34701561470827L, StringPool.keys)), null), null, null);
            }
            return;
        }

        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-34727331274603L), -1, new Pair(StringDecoder.decode(-34787460816747L, StringPool.keys), StringDecoder.decode(-34817525587819L, StringPool.keys)), null), null, null);
            }
            return;
        }

        fetchText(folder, new TextCallback() {
            @Override
            public void onResult(ApiError status, String remoteText) {
                if (status != null) {
                    if (callback != null) {
                        // A fetch error is handed on unchanged, with nulls for the name and the
                        // list.
                        callback.onResult(status, null, null);
                    }
                    return;
                }

                // The text must parse to an object holding a string and a list of maps under the
                // pooled keys; this callback has no catch of its own, so a failed parse or cast is
                // not turned into an ApiError.
                final Map<String, Object> tagItems = new JsonParser().parse(remoteText, HashMap.class);
                final String tag = (String) tagItems.get(StringPool.get(-49648047660907L));
                final List<Map<String, Object>> properties = (List<Map<String, Object>>) tagItems.get(StringDecoder.decode(-49678112431979L, StringPool.keys));
                if (callback != null) {
                    callback.onResult(null, tag, properties);
                }
            }
        });
    }

    @Deprecated
    public void postList(final List<Map<String, Object>> data, final int version, final String type, final ValueCallback callback) {
        if (data == null) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-34254884872043L), -1, new Pair(StringDecoder.decode(-34327899316075L, StringPool.keys), StringDecoder.decode(-34357964087147L, StringPool.keys)), null), null);
            }
            return;
        }
        if (!RemoteConfig.getInstance().enabled) {
            if (callback != null) {
                callback.onResult(new ApiError(StringPool.get(-34379438923627L), -1, new Pair(StringDecoder.decode(-34439568465771L, StringPool.keys), StringDecoder.decode(-34469633236843L, StringPool.keys)), null), null);
            }
            return;
        }
        // Built only after the null and enabled checks, since postData would reject neither this
        // map nor, under the same config, anything else.
        Map<String, Object> finalData = new HashMap<>();
        finalData.put(StringPool.get(-34491108073323L), data);
        finalData.put(StringDecoder.decode(-34551237615467L, StringPool.keys), type);

        postData(finalData, version, StringDecoder.decode(-34581302386539L, StringPool.keys), new MapValueCallback() {
            @Override
            public void onResult(ApiError status, String response) {
                // The result is passed on unchanged, so the value is postData's name field or null
                // on error.
                if (callback != null)
                    callback.onResult(status, response);
            }
        });
    }

    public interface CurrentKeymapListener {
        /**
         * Returning true stops the remaining listeners from seeing this change.
         */
        boolean onCurrentKeymapChanged(ServerApi.ItemDetail value);
    }

    @Deprecated
    public interface SessionListener {
        /**
         * Same return rule as CurrentKeymapListener.
         */
        boolean onSessionChanged(UserSession value);
    }

    @Deprecated
    public static class UserSession {
        public final FileEntry fileEntry;
        public final Map<String, Object> data;

        public UserSession(FileEntry fileEntry, Map<String, Object> data) {
            this.fileEntry = fileEntry;
            this.data = data;
        }

        public UserSession(UserSession src) {
            fileEntry = new FileEntry();
            // Properties and data are copied by writing them out through JSONObject and parsing
            // the text back, so the copy shares no maps with the source and each value keeps only
            // what survives its JSON form.
            fileEntry.properties = src.fileEntry.properties == null ? null : new JsonParser().parse(new JSONObject(src.fileEntry.properties).toString(), HashMap.class);
            fileEntry.fileName = src.fileEntry.fileName;
            fileEntry.modifiedTime = src.fileEntry.modifiedTime;
            fileEntry.isShared = src.fileEntry.isShared;
            fileEntry.folderName = src.fileEntry.folderName;

            // Unlike properties, data has no null check here, so the source must carry a data map.
            data = new JsonParser().parse(new JSONObject(src.data).toString(), HashMap.class);
        }
    }

    @Deprecated
    static public class FileEntry {
        public String fileName;
        public String modifiedTime;
        public boolean isShared;
        public String folderName;
        /**
         * May be null, for example after a save made through saveDataWithCallback; login puts an
         * empty map here before writing.
         */
        public Map<String, Object> properties;
    }

    public static class FolderData {
        /**
         * Display name from the server, or null when the reply carried the pooled sentinel;
         * requestPhoneBinding can overwrite it.
         */
        public String name;
        /**
         * The same list object stays in the cache and is handed out by loadFileList, so changes to
         * it are shared.
         */
        public LinkedList<FileEntry> files;
    }

    @Deprecated
    public interface ErrorCallback {
        /**
         * Used by the save methods; a null status means the server accepted the data and the cache
         * was updated.
         */
        public void onResult(ApiError status);
    }

    @Deprecated
    public interface VoidCallback {
        /**
         * Used by deleteFile; a null status means the server accepted the delete and the cached
         * entry was removed.
         */
        public void onResult(ApiError status);
    }

    @Deprecated
    public interface ResultCallback {
        /**
         * Used by login; a null status means both the session load and the save succeeded.
         */
        public void onResult(ApiError status);
    }

    @Deprecated
    public interface ValueCallback {
        /**
         * Used by postList, which passes on postData's result unchanged.
         */
        public void onResult(ApiError status, String value);
    }

    @Deprecated
    public interface StringCallback {
        /**
         * The id is the name the server gives back, which sendMapRequest also uses as the
         * dataCache key; from sendRequest it may be null even on success.
         */
        public void onResult(ApiError status, String id);
    }

    @Deprecated
    public interface MapValueCallback {
        /**
         * Despite the name the value is a string: the name from postData or the raw value field
         * from getDataWithIndex.
         */
        public void onResult(ApiError status, String value);
    }

    @Deprecated
    public interface FileListCallback {
        /**
         * On success the list is the cached LinkedList and displayName may be null; on error both
         * are null.
         */
        public void onResult(ApiError status, LinkedList<FileEntry> fileNames, String displayName);
    }

    @Deprecated
    public interface SessionCallback {
        /**
         * On success the session may wrap cached objects, from loadSession's cache path, or newly
         * parsed ones, from fetchSession.
         */
        public void onResult(ApiError status, UserSession session);
    }

    public static class TagItem {
        /**
         * Both fields are read straight from one item of the parsed tag list and may be null.
         */
        public String tagName;
        public String tagValue;
    }

    @Deprecated
    public interface TagListCallback {
        /**
         * On success the list may be empty when the server returned no items.
         */
        public void onResult(ApiError status, List<TagItem> tagList);
    }

    @Deprecated
    public interface ProfileCallback {
        /**
         * The profile name and property list come from the text loaded by fetchText, parsed in
         * fetchProfile.
         */
        public void onResult(ApiError status, String profileName, List<Map<String, Object>> propertyList);
    }

    @Deprecated
    public interface TextCallback {
        /**
         * The text is the reply's text field, passed on without parsing.
         */
        public void onResult(ApiError status, String text);
    }

    @Deprecated
    public interface FileInfoCallback {
        /**
         * Called as described at fetchFileInfo: isShared carries the server's boolean, key the
         * folder name and type the file type.
         */
        public void onResult(ApiError status, boolean isShared, String key, String type);
    }

    @Deprecated
    public interface StringResultCallback {
        /**
         * Used by fetchFolderValue, whose value fetchTagList parses as JSON.
         */
        public void onResult(ApiError status, String value);
    }

    @Deprecated
    public interface CompletionCallback {
        /**
         * Used by requestPhoneBinding; success is reported even when the named folder was not in
         * the cache.
         */
        public void onResult(ApiError status);
    }
}
