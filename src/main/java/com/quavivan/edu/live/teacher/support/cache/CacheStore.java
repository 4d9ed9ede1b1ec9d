/*
 * Keeps text under string keys in the disk cache named "edu_cache" and hands it back wrapped in an
 * ApiResult. This way a cached answer reaches the caller in the same result type as a network one.
 * save writes one entry. load reads it synchronously and calls the listener once before it
 * returns.
 */
package com.quavivan.edu.live.teacher.support.cache;

import android.content.Context;

import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.PageParams;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.cache.LruDiskCache;

/**
 * Answer texts kept on disk by key, in the LRU disk cache.
 */
public class CacheStore {

    private final LruDiskCache cache;

    public CacheStore(Context context) {
        cache = LruDiskCache.getDiskCache(context, "edu_cache");
    }

    /**
     * Answers handleCached with the text kept under the key in data ("" when none) and params as
     * its paging.
     */
    public void load(String key, CachedListener<ApiResult> listener, PageParams params) {
        DiskCacheEntity entry = cache.get(key);
        ApiResult result = new ApiResult(params);
        // success separates a hit from a miss. data alone cannot, because a miss and a hit whose
        // text is null both give "".
        result.success = entry != null;
        result.data = entry == null || entry.getTextContent() == null ? "" : entry.getTextContent();
        // The listener runs on the calling thread, before load returns.
        listener.handleCached(result);
    }

    public void save(String key, String text) {
        DiskCacheEntity entry = new DiskCacheEntity();
        entry.setKey(key);
        entry.setTextContent(text);
        cache.put(entry);
    }
}
