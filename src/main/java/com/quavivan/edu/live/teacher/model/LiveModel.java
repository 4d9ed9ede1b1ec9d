/*
 * Sends three GET requests for the signed-in teacher's lives and answers them all in
 * handleResponse and handleFailure of this one listener. Each request carries a PageParams type (1
 * list, 2 search, 3 stats). The answer is routed by that type to the callback last stored for it,
 * so a new call of the same kind replaces the callback that an older answer reaches. Lists come
 * from data.list as Live objects, and stats come from data as a map of text.
 */
package com.quavivan.edu.live.teacher.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Live;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in teacher's recent lives: the first page of the list (1), a page of a search (2) and
 * the stats of one live (3), each answer read from data.
 */
public class LiveModel extends BaseModel implements ResultListener<ApiResult> {

    /**
     * One callback per request type; each is null until its request is first made, and answers of
     * that type are dropped while it is.
     */
    private ResultCallback<List<Live>> listCallback;
    private ResultCallback<List<Live>> searchCallback;
    private ResultCallback<Map<String, String>> statsCallback;

    public LiveModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    public void loadLives(ResultCallback<List<Live>> callback) {
        listCallback = callback;
        // Asks for a fixed first page with no parameters; further pages come only through
        // searchLives.
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/live/recent/list",
                new HashMap<String, String>(), this, new PageParams(getRequestId(), 1));
    }

    /**
     * A refresh drops the answers still on their way (an older page must not land after it).
     */
    public void searchLives(String keyword, int page, int pageSize, boolean refresh,
                            ResultCallback<List<Live>> callback) {
        if (refresh) {
            cancelRequests();
        }
        searchCallback = callback;
        HashMap<String, String> params = new HashMap<String, String>();
        // A null keyword is sent as an empty text, so the server always gets the parameter.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/live/recent/search", params, this,
                new PageParams(getRequestId(), 2));
    }

    public void loadLiveStats(int liveId, int productId, ResultCallback<Map<String, String>> callback) {
        statsCallback = callback;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("liveId", String.valueOf(liveId));
        params.put("productId", String.valueOf(productId));
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/live/recent/stats", params, this,
                new PageParams(getRequestId(), 3));
    }

    @Override
    public void handleResponse(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        // Built before the switch, so every branch reads the same parsed body; an unreadable body
        // makes isSuccess false and sends code -1 to onError.
        JsonParser parser = new JsonParser(result.message);
        switch (result.paging.type) {
            case 1:
            case 2:
                // Types 1 and 2 share one parsing path and differ only in which callback gets the
                // list.
                ResultCallback<List<Live>> callback = result.paging.type == 1 ? listCallback : searchCallback;
                if (callback == null) {
                    return;
                }
                if (parser.isSuccess()) {
                    // The list sits one level down: {"code":0,"data":{"list":[...]}} gives the
                    // items of list read as Live objects.
                    JsonParser data = new JsonParser(parser.getField("data"));
                    callback.onSuccess(JSON.parseArray(data.getField("list"), Live.class));
                } else {
                    callback.onError(parser.getCode(), parser.getMessage());
                }
                break;
            case 3:
                if (statsCallback == null) {
                    return;
                }
                if (parser.isSuccess()) {
                    // Keeps the order in which the parsed data hands out its keys, and every value
                    // is turned into text, as {"viewers":12} gives viewers → "12".
                    Map<String, String> stats = new LinkedHashMap<String, String>();
                    JSONObject data = JSON.parseObject(parser.getField("data"));
                    for (String key : data.keySet()) {
                        stats.put(key, data.getString(key));
                    }
                    statsCallback.onSuccess(stats);
                } else {
                    statsCallback.onError(parser.getCode(), parser.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result == null || result.paging == null) {
            return;
        }
        // Picks the stored callback by type; any type other than 1, 2 or 3 reaches no callback.
        ResultCallback<?> callback = result.paging.type == 1 ? listCallback
                : result.paging.type == 2 ? searchCallback : result.paging.type == 3 ? statsCallback : null;
        if (callback != null) {
            // Code 3 with a fixed text, the same as JsonAnswer sends when no answer came.
            callback.onError(3, "网络异常");
        }
    }
}
