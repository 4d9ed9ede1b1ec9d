/*
 * Loads the teacher's profile from a local cache or from the server and hands it to a caller as a
 * TeacherInfo. The cache path answers through handleCached, and the network GET answers through
 * handleResponse or handleFailure. Every handler acts only on type 5. When a network reply
 * succeeds and its request carried a cache key, the raw reply text is saved under that key. A
 * later cached read of that key then parses its data field in the same way the network path does.
 */
package com.quavivan.edu.live.teacher.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.model.bean.TeacherInfo;
import com.quavivan.edu.live.teacher.support.cache.CachedListener;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.HashMap;

/**
 * Fetches teacher info along two separate paths. fetchInfo goes through the cache and answers in
 * handleCached with pendingCallback. fetchInfoWithRefresh goes to the network and answers in
 * handleResponse with infoCallback.
 */
public class TeacherInfoModel extends BaseModel implements CachedListener<ApiResult>, ResultListener<ApiResult> {

    /**
     * Callback for the network path; each fetchInfoWithRefresh call replaces it.
     */
    private ResultCallback<TeacherInfo> infoCallback;
    /**
     * Callback for the cache path; each fetchInfo call replaces it.
     */
    private ResultCallback<TeacherInfo> pendingCallback;

    public TeacherInfoModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    /**
     * Reads through the cache store using the http URL string. That is the same string
     * fetchInfoWithRefresh uses as its cache key.
     */
    public void fetchInfo(final ResultCallback<TeacherInfo> callback) {
        setPendingCallback(callback);
        // Type 5 is the same tag the network path uses, but the two paths stay apart because
        // handleCached reads only pendingCallback.
        PageParams params = new PageParams(getRequestId(), 5);
        getCacheStore().load("http://api.edu.example/user/teacher/MyInfo", this, params);
    }

    @Override
    public void handleResponse(final ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        switch (result.paging.type) {
            case 5:
                if(getInfoCallback() == null) {
                    return;
                }
                if (parser.isSuccess()) {
                    TeacherInfo t = parser.parseObject(
                            parser.getField("data"),
                            TeacherInfo.class);
                    // The callback is told before the cache is written. The raw message is stored
                    // rather than the parsed object, so handleCached can parse it again.
                    getInfoCallback().onSuccess(t);
                    String key = result.paging.cacheKey;
                    // Only refresh requests set cacheKey, so a fetch with refresh false never
                    // updates the cache; a null cache store also skips the save.
                    if (!TextUtils.isEmpty(key) && getCacheStore() != null) {
                        getCacheStore().save(key, result.message);
                    }
                    return;
                }

                // A rejected reply passes on the server's code and message and leaves the cache
                // untouched.
                int code = parser.getCode();
                String msg = parser.getMessage();
                getInfoCallback().onError(code, msg);
                break;
            default:
                break;
        }
    }

    /**
     * The GET sends an empty parameter map. The refresh flag only decides whether a successful
     * reply is cached.
     */
    public void fetchInfoWithRefresh(boolean refresh, final ResultCallback<TeacherInfo> callback) {
        setInfoCallback(callback);
        HashMap<String, String> params = new HashMap<String, String>();
        PageParams pageParams = new PageParams(getRequestId(), 5);
        if (refresh) {
            // The key deliberately matches the URL passed to the cache store in fetchInfo, not the
            // https request URL.
            pageParams.cacheKey = "http://api.edu.example/user/teacher/MyInfo";
        }
        getHttpClient().request(
                Request.Method.GET,
                "https://api.edu.example/user/teacher/MyInfo",
                params, this, pageParams);
    }

    public ResultCallback<TeacherInfo> getInfoCallback() {
        return infoCallback;
    }

    public void setInfoCallback(final ResultCallback<TeacherInfo> infoCallback) {
        this.infoCallback = infoCallback;
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        switch (result.paging.type) {
            case 5:
                if(getInfoCallback() != null) {
                    // A network failure reports code 3 with a fixed message.
                    getInfoCallback().onError(3, "网络异常");
                }
                break;
            default:
                break;
        }
    }

    public void setPendingCallback(final ResultCallback<TeacherInfo> callback) {
        this.pendingCallback = callback;
    }

    @Override
    public void handleCached(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        switch (result.paging.type) {
            case 5:
                if(getPendingCallback() == null) {
                    return;
                }
                // The cast expects result.data to hold the saved reply text; if it is null or
                // empty, parsing is skipped.
                String data = (String) result.data;
                TeacherInfo t = null;
                if (!TextUtils.isEmpty(data)) {
                    JsonParser parser = new JsonParser(data);
                    t = parser.parseObject(
                            parser.getField("data"),
                            TeacherInfo.class);
                }
                // A missing or empty entry, such as one read before any refresh has saved a reply,
                // still ends in onSuccess, with null as the TeacherInfo.
                getPendingCallback().onSuccess(t);
                break;
            default:
                break;
        }
    }

    public ResultCallback<TeacherInfo> getPendingCallback() {
        return pendingCallback;
    }
}
