/*
 * Single-method callback that CacheStore.load calls once with what the cache held for a key.
 */
package com.quavivan.edu.live.teacher.support.cache;

/**
 * Told what the disk cache holds for a key.
 */
public interface CachedListener<T> {

    void handleCached(T result);
}
