/*
 * Queued after each put and commit, and run on the cache's executor. It trims in three steps:
 * expired rows through deleteExpiry, then the rows beyond 5000 once there are more than 5010,
 * then, while the directory is larger than diskCacheSize, rows in eviction order ten at a time.
 */
package org.xutils.cache;

import android.text.TextUtils;

import java.util.List;

import org.xutils.common.util.FileUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

class TrimSizeTask implements Runnable {

    final LruDiskCache cache;

    TrimSizeTask(LruDiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (cache.available) {
            long currTime = System.currentTimeMillis();

            // Runs at most once per second; cache.lastTrimTime holds the last start time.
            if (currTime - cache.lastTrimTime < 1000) {
                return;
            }
            // It is stamped before the work, so the one-second gap counts from start to start.
            cache.lastTrimTime = currTime;

            cache.deleteExpiry();
            // drop the least recently used entries once there are more than 5010
            try {
                int count = (int) cache.cacheDb.selector(DiskCacheEntity.class).count();
                // At 5010 rows nothing happens; at 5011 rows, 11 are picked.
                if (count > 5010) {
                    // Rows are ordered by lastAccess, with ties broken by hits.
                    Selector<DiskCacheEntity> selector = cache.cacheDb.selector(DiskCacheEntity.class).orderBy("lastAccess").orderBy("hits");
                    // Trims down to 5000 rows, e.g. 5012 rows deletes 12. The 10-row margin avoids
                    // trimming on every run.
                    count = count - 5000;
                    List<DiskCacheEntity> entityList = selector.limit(count).offset(0).findAll();

                    if (entityList != null && entityList.size() > 0) {
                        for (DiskCacheEntity item : entityList) {
                            String path = item.getPath();
                            // A record is removed only when deleteFileWithLock returns true for both the file and
                            // its .tmp companion.
                            if (!TextUtils.isEmpty(path) && cache.deleteFileWithLock(path) && cache.deleteFileWithLock(path + ".tmp")) {
                                cache.cacheDb.delete(item);
                            }
                        }
                    }
                }
            } catch (DbException ex) {
                LogUtil.e(ex.getMessage(), ex);
            }

            // evict entries while the cache directory is larger than the limit
            try {
                // This measures only the directory; the database file lives beside it and is not
                // counted.
                while (FileUtil.getFileOrDirSize(cache.cacheDir) > cache.diskCacheSize) {
                    // Ten rows per pass, ordered by lastAccess and then by hits.
                    List<DiskCacheEntity> entityList = cache.cacheDb.selector(DiskCacheEntity.class).orderBy("lastAccess").orderBy("hits").limit(10).offset(0).findAll();
                    int removed = 0;
                    if (entityList != null && entityList.size() > 0) {
                        for (DiskCacheEntity item : entityList) {
                            String path = item.getPath();
                            // Rows with an empty path are never deleted here. Ten of them at the
                            // head of the order make a pass remove nothing.
                            if (!TextUtils.isEmpty(path) && cache.deleteFileWithLock(path) && cache.deleteFileWithLock(path + ".tmp")) {
                                cache.cacheDb.delete(item);
                                removed++;
                            }
                        }
                    }
                    // A pass that frees nothing would repeat the same query forever.
                    if (removed == 0) {
                        break;
                    }
                }
            } catch (DbException ex) {
                LogUtil.e(ex.getMessage(), ex);
            }
        }
    }
}
