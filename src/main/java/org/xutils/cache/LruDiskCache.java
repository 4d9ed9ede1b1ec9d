/*
 * The LRU disk cache that the classes beside it run in; the app uses it in place of the xutils
 * library's own LruDiskCache. One cache per directory under the app's cache dir; its entries
 * (DiskCacheEntity) are rows of a SQLite table (the library's DbManager) kept beside the
 * directory, with the text or the file (DiskCacheFile) they hold. Reading an entry counts a hit
 * (HitCountTask); an expired entry is dropped when read or trimmed; writing starts a trim
 * (TrimSizeTask: expired rows, then past 5010 rows, then past the size limit); opening a cache
 * deletes the files no entry points to (DeleteNoIndexFilesTask).
 */
package org.xutils.cache;

import android.content.Context;
import android.text.TextUtils;

import org.xutils.DbManager;
import org.xutils.common.util.IOUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.common.util.ProcessLock;
import org.xutils.ex.DbException;
import org.xutils.ex.FileLockedException;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LruDiskCache {

    /**
     * Caches are keyed by directory name. The HashMap is read and written only inside the static
     * synchronized getters.
     */
    private static final Map<String, LruDiskCache> CACHES = new HashMap<String, LruDiskCache>();
    /** How long a writer waits for a cache file that another holds. */
    private static final long LOCK_WAIT = 3000;
    /**
     * This is replaced on every getDiskCache(Context, String) call; the one-argument getter uses
     * whichever Context came last.
     */
    private static Context app;

    /** Usable: the directory exists. */
    boolean available;
    /** When the last trim started. */
    long lastTrimTime;
    /**
     * The database sits in cacheDir's parent and is named after the directory, e.g. a cache in
     * cache/img uses cache/img.db. It is therefore outside what the file scan lists and what the
     * size trim measures.
     */
    final DbManager cacheDb;
    /** The cache directory. */
    final File cacheDir;
    /** Size limit of the directory in bytes. */
    long diskCacheSize = 100L * 1024 * 1024;

    /** Hit counts and trims run here, in order, off the caller's thread. */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private LruDiskCache(File dir) throws DbException {
        cacheDir = dir;
        // If mkdirs fails, available stays false, and every public method and task returns early.
        available = dir.isDirectory() || dir.mkdirs();
        cacheDb = x.getDb(new DbManager.DaoConfig().setDbDir(dir.getParentFile()).setDbName(dir.getName() + ".db"));
        executor.allowCoreThreadTimeOut(true);
        // The orphan scan is queued first, so it finishes before any get queued later runs.
        executor.execute(new DeleteNoIndexFilesTask(this));
    }

    /** The cache in the directory dirName under the app's cache dir. */
    public static synchronized LruDiskCache getDiskCache(Context context, String dirName) {
        app = context.getApplicationContext();
        File dir = new File(app.getCacheDir(), dirName);
        LruDiskCache cache = CACHES.get(dirName);
        // A cached instance is replaced when the app's cache dir now resolves to a different
        // directory for the same name.
        if (cache == null || !cache.cacheDir.equals(dir)) {
            try {
                cache = new LruDiskCache(dir);
            } catch (DbException ex) {
                // The checked DbException is wrapped, so callers of the getter get an unchecked
                // IllegalStateException.
                throw new IllegalStateException(ex);
            }
            CACHES.put(dirName, cache);
        }
        return cache;
    }

    /** The cache in the directory dirName of the app last named. */
    public static synchronized LruDiskCache getDiskCache(String dirName) {
        return getDiskCache(app, dirName);
    }

    public LruDiskCache setMaxSize(long bytes) {
        // Zero or a negative value keeps the current limit, which starts at 100 MiB (104,857,600
        // bytes).
        if (bytes > 0) {
            diskCacheSize = bytes;
        }
        return this;
    }

    /**
     * The entry of the key (its hit counted), or null when none or expired. Read after the hits
     * and trims already queued, so each read sees the counts before it.
     */
    public DiskCacheEntity get(final String key) {
        if (!available || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The caller blocks until the task runs on the single executor thread. Calling get
            // from inside a task on this executor would wait on itself and never return.
            return executor.submit(new Callable<DiskCacheEntity>() {
                @Override
                public DiskCacheEntity call() throws Exception {
                    DiskCacheEntity entity = cacheDb.selector(DiskCacheEntity.class).where("key", "=", key).findFirst();
                    // Expired entries are removed on the executor thread: files first, then the
                    // row.
                    if (entity != null && entity.getExpires() < System.currentTimeMillis()) {
                        remove(entity);
                        return null;
                    }
                    if (entity != null) {
                        // The hit is counted later, on the same object the caller receives, so its
                        // hits and lastAccess may change after get returns.
                        executor.execute(new HitCountTask(LruDiskCache.this, entity));
                    }
                    return entity;
                }
            }).get();
        } catch (InterruptedException | ExecutionException ex) {
            LogUtil.e(ex.getMessage(), ex);
            return null;
        }
    }

    /** Keeps the entry (replacing the key's last one), then trims. */
    public void put(DiskCacheEntity entity) {
        if (!available || entity == null || TextUtils.isEmpty(entity.getKey())) {
            return;
        }
        // Stamping the access time keeps a new entry from sorting first for eviction.
        entity.setLastAccess(System.currentTimeMillis());
        try {
            // The key column is unique, so replace drops the key's earlier row. A database error
            // is logged, and the trim is still queued.
            cacheDb.replace(entity);
        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
        executor.execute(new TrimSizeTask(this));
    }

    /** A file to write the entry's content to; commit() on it keeps it in the cache. */
    public DiskCacheFile createDiskCacheFile(DiskCacheEntity entity) throws InterruptedException, FileLockedException {
        // The name is the MD5 of the key, so a key always maps to the same file. The entry keeps
        // the final path, while the content goes to the .tmp beside it.
        String path = new File(cacheDir, MD5.md5(entity.getKey())).getAbsolutePath();
        entity.setPath(path);
        String temp = path + ".tmp";
        // Waits up to LOCK_WAIT (3000 ms) for another writer of the same .tmp, then throws
        // FileLockedException.
        return new DiskCacheFile(entity, temp, lock(temp));
    }

    /** Keeps a written file: it takes the entry's path and the entry is saved; then trims. */
    DiskCacheFile commitDiskCacheFile(DiskCacheFile temp) throws FileLockedException {
        DiskCacheEntity entity = temp.getCacheEntity();
        File target = new File(entity.getPath());
        ProcessLock lock = null;
        try {
            // The target is locked before it is replaced, so deleteFileWithLock, whose tryLock
            // needs that same lock, cannot remove it halfway through.
            lock = lock(target.getAbsolutePath());
            // Any old file at the target is removed first. If either step fails, the method throws
            // before the row is written.
            if (!IOUtil.deleteFileOrDir(target) || !temp.renameTo(target)) {
                throw new FileLockedException("cannot keep " + temp);
            }
            entity.setLastAccess(System.currentTimeMillis());
            cacheDb.replace(entity);
        } catch (DbException | InterruptedException ex) {
            // Database and interrupt errors leave as FileLockedException, so callers handle one
            // exception type.
            throw new FileLockedException(ex.toString());
        } finally {
            IOUtil.closeQuietly(lock);
            // Both the target lock and the .tmp file's own lock are released whether the commit
            // worked or not.
            temp.close();
        }
        executor.execute(new TrimSizeTask(this));
        // The returned file has the final path and no lock.
        return new DiskCacheFile(entity, target.getAbsolutePath(), null);
    }

    /** Drops the expired entries and their files. */
    void deleteExpiry() {
        try {
            // null while the table is not made yet
            List<DiskCacheEntity> rows = cacheDb.selector(DiskCacheEntity.class).where("expires", "<", System.currentTimeMillis()).findAll();
            if (rows != null) {
                for (DiskCacheEntity entity : rows) {
                    remove(entity);
                }
            }
        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    /** Deletes the file unless another holds it; true when it is gone. */
    boolean deleteFileWithLock(String path) {
        // Unlike lock(), this does not wait: a path held elsewhere gives null at once, and the
        // file stays.
        ProcessLock lock = ProcessLock.tryLock(path, true);
        if (lock == null) {
            return false;
        }
        try {
            return IOUtil.deleteFileOrDir(new File(path));
        } finally {
            IOUtil.closeQuietly(lock);
        }
    }

    private void remove(DiskCacheEntity entity) throws DbException {
        String path = entity.getPath();
        // An empty path deletes only the row. Otherwise the row goes only when deletes of both the
        // file and its .tmp return true; if not, it stays for a later trim.
        if (TextUtils.isEmpty(path) || (deleteFileWithLock(path) && deleteFileWithLock(path + ".tmp"))) {
            cacheDb.delete(entity);
        }
    }

    /** Holds the path for writing, waiting up to LOCK_WAIT while another holds it. */
    private static ProcessLock lock(String path) throws InterruptedException, FileLockedException {
        ProcessLock lock = ProcessLock.tryLock(path, true, LOCK_WAIT);
        if (lock == null) {
            throw new FileLockedException(path);
        }
        return lock;
    }
}
