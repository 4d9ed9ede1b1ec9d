/*
 * A File that names where an entry's content is written, and carries both the entry and the
 * ProcessLock held on that path. commit() passes it to the cache found from its parent directory,
 * which renames it into place and saves the entry. close() releases the lock.
 */
package org.xutils.cache;

import java.io.Closeable;
import java.io.File;

import org.xutils.common.util.IOUtil;
import org.xutils.common.util.ProcessLock;
import org.xutils.ex.FileLockedException;

public final class DiskCacheFile extends File implements Closeable {

    /**
     * This is null on the file that commit returns, which holds no lock.
     */
    ProcessLock lock;
    DiskCacheEntity cacheEntity;

    DiskCacheFile(DiskCacheEntity entity, String path, ProcessLock lock) {
        super(path);
        this.cacheEntity = entity;
        this.lock = lock;
    }

    public DiskCacheFile commit() throws FileLockedException {
        // Call this on the .tmp file from createDiskCacheFile. Commit releases this file's lock in
        // its finally block, whether or not the commit succeeds.
        return this.getDiskCache().commitDiskCacheFile(this);
    }

    public LruDiskCache getDiskCache() {
        // Derived from the parent directory's name: for /cache/img/abc it passes "img".
        return LruDiskCache.getDiskCache(this.getParentFile().getName());
    }

    public DiskCacheEntity getCacheEntity() {
        return cacheEntity;
    }

    @Override
    public void close() {
        IOUtil.closeQuietly(lock);
    }

    /**
     * Closes the resource as a fallback if the caller never did, so close may run twice.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
