/*
 * Each method builds its query and sends it through the shared HTTP client with a distinct request
 * type, 1 to 4. It wraps the caller's callback in a new JsonAnswer together with a function that
 * turns the answer's data into the result. Because each request carries its own callback, calls
 * may overlap without one caller getting another's answer, unlike the models that store one
 * callback per kind.
 */
package com.quavivan.edu.live.teacher.model;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Chapter;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of a course at the server: its detail, its chapters page by page, one chapter's
 * stats, and saving a new chapter (a live lesson). Each request answers its own callback.
 */
public class ChapterModel extends BaseModel {

    /** Chapters on one page; a shorter page is the last. */
    public static final int PAGE_SIZE = 30;

    public ChapterModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    /** Answers the course's name. */
    public void loadChapterDetail(int courseId, final ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));
        // The name is read directly from the name field of the data object.
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/course/chapter/Detail", params,
                new JsonAnswer<String>(callback, data -> new JsonParser(data).getField("name")),
                new PageParams(getRequestId(), 1));
    }

    /** Answers page {@code page} (from 1) of the course's chapters. */
    public void loadChapters(int page, int courseId, final ResultCallback<List<Chapter>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));
        // page counts from 1 and size is always PAGE_SIZE; for example, page 2 sends page=2 and
        // size=30.
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        // Only the list field of data is parsed into chapters; the other fields are dropped.
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/course/chapter/List", params,
                new JsonAnswer<List<Chapter>>(callback,
                        data -> JSON.parseArray(new JsonParser(data).getField("list"), Chapter.class)),
                new PageParams(getRequestId(), 2));
    }

    /** Answers one chapter's stats (its orders and the places they bought) as text. */
    public void loadChapterStats(int chapterId, int courseId, final ResultCallback<Map<String, String>> callback) {
        // Both ids are sent: the chapter's and its course's.
        Map<String, String> params = new HashMap<String, String>();
        params.put("chapterId", String.valueOf(chapterId));
        params.put("courseId", String.valueOf(courseId));
        // JsonAnswer.toMap turns the data into the string map.
        getHttpClient().request(Request.Method.GET, "https://api.edu.example/course/chapter/Stats", params,
                new JsonAnswer<Map<String, String>>(callback, JsonAnswer::toMap),
                new PageParams(getRequestId(), 3));
    }

    /** Saves a new chapter of the course; answers it with its id and live room. */
    public void saveChapter(int courseId, String name, String startTime, int length, boolean free,
                            final ResultCallback<Chapter> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));
        params.put("name", name);
        params.put("startTime", startTime);
        params.put("length", String.valueOf(length));
        // Numbers and the flag are sent as decimal text, so length 45 and free true become "45"
        // and "true"; startTime is passed on unchanged.
        params.put("free", String.valueOf(free));
        // Unlike the other loads, this parses the whole data object as the chapter.
        getHttpClient().request(Request.Method.POST, "https://api.edu.example/course/chapter/Save", params,
                new JsonAnswer<Chapter>(callback, data -> JSON.parseObject(data, Chapter.class)),
                new PageParams(getRequestId(), 4));
    }
}
