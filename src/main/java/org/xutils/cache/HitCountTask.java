/*
 * Queued on the cache's single-thread executor after a get finds a live entry. It bumps that
 * entry's hit count and access time and writes back only those two columns.
 */
package org.xutils.cache;

import org.xutils.common.util.LogUtil;

class HitCountTask implements Runnable {

    final LruDiskCache cache;
    final DiskCacheEntity entity;

    HitCountTask(LruDiskCache cache, DiskCacheEntity entity) {
        this.cache = cache;
        this.entity = entity;
    }

    @Override
    public void run() {
        // Example: hits 4 becomes 5 and lastAccess becomes now. Only these two columns are
        // written, and failures are logged, not thrown.
        entity.setHits(entity.getHits() + 1);
        entity.setLastAccess(System.currentTimeMillis());
        try {
            // The entity came from the get's query, so its id is set and the update finds the row.
            cache.cacheDb.update(entity, "hits", "lastAccess");
        } catch (Throwable ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }
}
