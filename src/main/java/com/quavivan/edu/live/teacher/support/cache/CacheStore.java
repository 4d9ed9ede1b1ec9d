package com.quavivan.edu.live.teacher.support.cache;

import android.content.Context;

import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.PageParams;

import org.xutils.a.a_2;
import org.xutils.a.c;

/**
 * Answer texts kept on disk by key, in the LRU disk cache.
 */
public class CacheStore {

    private final c cache;

    public CacheStore(Context context) {
        cache = c.a(context, "edu_cache");
    }

    /**
     * Answers handleCached with the text kept under the key in data ("" when none) and params as
     * its paging.
     */
    public void load(String key, CachedListener<ApiResult> listener, PageParams params) {
        a_2 entry = cache.get(key);
        ApiResult result = new ApiResult(params);
        result.success = entry != null;
        result.data = entry == null || entry.c() == null ? "" : entry.c();
        listener.handleCached(result);
    }

    public void save(String key, String text) {
        a_2 entry = new a_2();
        entry.a(key);
        entry.c(text);
        cache.put(entry);
    }
}
