/*
 * Both requests answer this one listener, and callbackOf maps the request type, 1 for the list and
 * 2 for a search, to the stored callback. On success the data field is parsed a second time, and
 * its list field becomes the courses; total and page are not read.
 */
package com.quavivan.edu.live.teacher.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * The signed-in teacher's courses: the first page of the list (1), or a page of a search (2).
 * Both answer {"list":[...],"total":n,"page":p} in data.
 */
public class CourseModel extends BaseModel implements ResultListener<ApiResult> {

    /**
     * Only the latest callback of each kind is kept, so a newer search takes over an older
     * search's pending answer.
     */
    private ResultCallback<List<Course>> listCallback;
    private ResultCallback<List<Course>> searchCallback;

    public CourseModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    public void loadCourses(ResultCallback<List<Course>> callback) {
        listCallback = callback;
        // The list request sends no parameters.
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/course/list",
                new HashMap<String, String>(), this, new PageParams(getRequestId(), 1));
    }

    public void searchCourses(int categoryId, int page, int pageSize, String keyword, boolean orderBy,
                              ResultCallback<List<Course>> callback) {
        searchCallback = callback;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("categoryId", String.valueOf(categoryId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // A null keyword is sent as an empty string; the other values go as text, so orderBy true
        // becomes "true".
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("orderBy", String.valueOf(orderBy));
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/course/search", params, this,
                new PageParams(getRequestId(), 2));
    }

    private ResultCallback<List<Course>> callbackOf(ApiResult result) {
        if (result == null || result.paging == null) {
            return null;
        }
        // Any other type, or an answer with no paging, gives null, and the answer is dropped.
        return result.paging.type == 1 ? listCallback : result.paging.type == 2 ? searchCallback : null;
    }

    @Override
    public void handleResponse(ApiResult result) {
        ResultCallback<List<Course>> callback = callbackOf(result);
        if (callback == null) {
            return;
        }
        JsonParser parser = new JsonParser(result.message);
        if (parser.isSuccess()) {
            // data is itself a JSON object, so it gets its own parser before list is read.
            JsonParser data = new JsonParser(parser.getField("data"));
            callback.onSuccess(JSON.parseArray(data.getField("list"), Course.class));
        } else {
            callback.onError(parser.getCode(), parser.getMessage());
        }
    }

    @Override
    public void handleFailure(ApiResult result) {
        ResultCallback<List<Course>> callback = callbackOf(result);
        if (callback != null) {
            // Network failures report code 3 here, not the -1 the account models use.
            callback.onError(3, "网络异常");
        }
    }
}
