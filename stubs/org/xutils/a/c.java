/*
 * Stand-in for the org.xutils LRU disk cache (the org.xutils.a classes of the first commit run
 * on it). One cache per directory under the app's cache dir; its entries (a_2) are rows of a
 * SQLite table kept beside the directory, with the text or the file (b_2) they hold. Reading an
 * entry counts a hit (d); an expired entry is dropped when read or trimmed; writing starts a trim
 * (e: expired rows, then past 5010 rows, then past the size limit); opening a cache deletes the
 * files no entry points to (f).
 */
package org.xutils.a;

import android.content.Context;
import android.text.TextUtils;

import org.xutils.DbManager;
import org.xutils.b.b.h;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class c {

    private static final Map<String, c> CACHES = new HashMap<String, c>();
    private static Context app;

    /** Usable: the directory exists. */
    boolean b;
    /** When the last trim started. */
    long g;
    final DbManager c_3;
    /** The cache directory. */
    final File d;
    /** Size limit of the directory in bytes. */
    long e_3 = 100L * 1024 * 1024;

    /** Hit counts and trims run here, in order, off the caller's thread. */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private c(File dir) {
        d = dir;
        b = dir.isDirectory() || dir.mkdirs();
        c_3 = new DbManager(new File(dir.getParentFile(), dir.getName() + ".db"));
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new f(this));
    }

    /** The cache in the directory dirName under the app's cache dir. */
    public static synchronized c a(Context context, String dirName) {
        app = context.getApplicationContext();
        File dir = new File(app.getCacheDir(), dirName);
        c cache = CACHES.get(dirName);
        if (cache == null || !cache.d.equals(dir)) {
            cache = new c(dir);
            CACHES.put(dirName, cache);
        }
        return cache;
    }

    /** The cache in the directory dirName of the app last named. */
    public static synchronized c a(String dirName) {
        return a(app, dirName);
    }

    public c setMaxSize(long bytes) {
        if (bytes > 0) {
            e_3 = bytes;
        }
        return this;
    }

    /**
     * The entry of the key (its hit counted), or null when none or expired. Read after the hits
     * and trims already queued, so each read sees the counts before it.
     */
    public a_2 get(final String key) {
        if (!b || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return executor.submit(new Callable<a_2>() {
                @Override
                public a_2 call() throws Exception {
                    List<a_2> rows = c_3.c(a_2.class).a("key", "=", key).a(1).g();
                    a_2 entity = rows.isEmpty() ? null : rows.get(0);
                    if (entity != null && entity.d() < System.currentTimeMillis()) {
                        remove(entity);
                        return null;
                    }
                    if (entity != null) {
                        executor.execute(new d(c.this, entity));
                    }
                    return entity;
                }
            }).get();
        } catch (InterruptedException | ExecutionException ex) {
            org.xutils.b.b.e.b(ex.getMessage(), ex);
            return null;
        }
    }

    /** Keeps the entry (replacing the key's last one), then trims. */
    public void put(a_2 entity) {
        if (!b || entity == null || TextUtils.isEmpty(entity.a())) {
            return;
        }
        entity.c(System.currentTimeMillis());
        try {
            c_3.replace(entity);
        } catch (org.xutils.e.b_2 ex) {
            org.xutils.b.b.e.b(ex.getMessage(), ex);
        }
        executor.execute(new e(this));
    }

    /** A file to write the entry's content to; a() on it keeps it in the cache. */
    public b_2 createFile(a_2 entity) throws InterruptedException {
        String path = new File(d, md5(entity.a())).getAbsolutePath();
        entity.b(path);
        String temp = path + ".tmp";
        return new b_2(entity, temp, h.a(temp));
    }

    /** Keeps a written file: it takes the entry's path and the entry is saved; then trims. */
    b_2 a(b_2 temp) throws org.xutils.e.c {
        a_2 entity = temp.c();
        File target = new File(entity.b());
        h lock = null;
        try {
            lock = h.a(target.getAbsolutePath());
            if (!org.xutils.b.b.c.a(target) || !temp.renameTo(target)) {
                throw new org.xutils.e.c("cannot keep " + temp);
            }
            entity.c(System.currentTimeMillis());
            c_3.replace(entity);
        } catch (org.xutils.e.b_2 | InterruptedException ex) {
            throw new org.xutils.e.c(ex.toString());
        } finally {
            org.xutils.b.b.c.a(lock);
            temp.close();
        }
        executor.execute(new e(this));
        return new b_2(entity, target.getAbsolutePath(), null);
    }

    /** Drops the expired entries and their files. */
    void b() {
        try {
            List<a_2> rows = c_3.c(a_2.class).a("expires", "<", System.currentTimeMillis()).g();
            for (a_2 entity : rows) {
                remove(entity);
            }
        } catch (org.xutils.e.b_2 ex) {
            org.xutils.b.b.e.b(ex.getMessage(), ex);
        }
    }

    /** Deletes the file unless another holds it; true when it is gone. */
    boolean d(String path) {
        h lock = h.b(path);
        if (lock == null) {
            return false;
        }
        try {
            return org.xutils.b.b.c.a(new File(path));
        } finally {
            lock.close();
        }
    }

    private void remove(a_2 entity) throws org.xutils.e.b_2 {
        String path = entity.b();
        if (TextUtils.isEmpty(path) || (d(path) && d(path + ".tmp"))) {
            c_3.b(entity);
        }
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
