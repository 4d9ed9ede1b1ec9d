/*
 * Asks the server whether a newer app version exists and hands the parsed AppUpdate to a
 * caller-supplied callback. checkUpdate stores the callback, then sends a GET request tagged with
 * request code 17, with this object as listener. The HTTP layer later calls handleResponse or
 * handleFailure, which route on that code. Both paths share the one callback field, so a second
 * checkUpdate before the first answers changes who gets the result.
 */
package com.quavivan.edu.live.teacher.model;

import android.content.Context;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.AppUpdate;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

/**
 * 版本更新Model层
 *
 */
public class AppUpdateModel extends BaseModel implements ResultListener<ApiResult> {
    /**
     * Null until checkUpdate or setCallback runs; while it is null, both result handlers drop the
     * result.
     */
    private ResultCallback<AppUpdate> callback;

    public AppUpdateModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    /**
     * The callback is stored before the request is sent; results come back through handleResponse
     * and handleFailure on this instance.
     */
    public void checkUpdate(Context context, ResultCallback<AppUpdate> callback) {
        setCallback(callback);

        // 请求码 17 标识版本更新请求
        PageParams pageParams = new PageParams(hashCode(), 17);
        // The body and the fourth argument are null, and this object is the ResultListener. The
        // first PageParams value is the same hashCode() that BaseModel keeps as requestId.
        getHttpClient().requestWithBody(Request.Method.GET, "https://live.example/app/live/upgrade", null, null, this, pageParams);
    }

    public void setCallback(ResultCallback<AppUpdate> callback) {
        this.callback = callback;
    }

    @Override
    public void handleResponse(ApiResult result) {
        // Results without paging can't be routed by request code, so they are ignored.
        if (result != null && result.paging != null) {
            JsonParser parser = new JsonParser(result.message);
            switch (result.paging.type) {
                case 17:
                    if (getCallback() != null) {
                        // When the reply isn't successful or its data doesn't parse, the callback
                        // is not called at all.
                        if (parser.isSuccess()) {
                            AppUpdate appUpdate = parser.parseObject(parser.getField("data"), AppUpdate.class);
                            if (appUpdate != null) {
                                getCallback().onSuccess(appUpdate);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        if (result != null && result.paging != null) {
            switch (result.paging.type) {
                case 17:
                    if (getCallback() != null) {
                        // The error code passed on is the request code, not an HTTP status.
                        getCallback().onError(17, "网络异常");
                    }
                    break;
            }
        }
    }

    public ResultCallback<AppUpdate> getCallback() {
        return callback;
    }
}
