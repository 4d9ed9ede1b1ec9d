package org.xutils.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The LRU disk cache: hits (d), trimming (e) and files no entry points to (f). */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    private static c open(String name) {
        return c.a(RuntimeEnvironment.getApplication(), name);
    }

    private static a_2 entry(String key, long lastAccess) {
        a_2 entity = new a_2();
        entity.a(key);
        entity.c(lastAccess);
        return entity;
    }

    private static a_2 row(c cache, String key) throws Exception {
        List<a_2> rows = cache.c_3.c(a_2.class).a("key", "=", key).g();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static b_2 keepFile(c cache, String key, int bytes) throws Exception {
        b_2 temp = cache.createFile(entry(key, 0));
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[bytes]);
        }
        b_2 kept = temp.a();
        kept.close();
        return kept;
    }

    @Test
    public void readsCountHitsAndExpiredEntriesAreDropped() throws Exception {
        c cache = open("hits");
        a_2 text = entry("k", 0);
        text.c("hello");
        cache.put(text);
        assertEquals("hello", cache.get("k").c());
        cache.get("k");
        long end = System.currentTimeMillis() + 5000;
        while (row(cache, "k").f() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2, row(cache, "k").f());

        a_2 old = entry("old", 0);
        old.a(System.currentTimeMillis() - 1);
        cache.put(old);
        assertNull(cache.get("old"));
        assertNull(row(cache, "old"));
    }

    @Test
    public void filesNoEntryPointsToAreDeleted() throws Exception {
        c cache = open("orphans");
        File kept = keepFile(cache, "a", 10);
        File stray = new File(cache.d, "stray");
        assertTrue(stray.createNewFile());
        new f(cache).run();
        assertFalse(stray.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void trimsLeastRecentlyUsedTenAtATimePastTheSizeLimit() throws Exception {
        c cache = open("size");
        cache.get("none"); // lets the start-up task f finish before files are written
        cache.g = Long.MAX_VALUE; // no trim while the files are written
        File[] files = new File[12];
        for (int i = 0; i < files.length; i++) {
            files[i] = keepFile(cache, "f" + i, 100);
            Thread.sleep(2);
        }
        cache.get("f0"); // f0 becomes the most recently used
        cache.get("none");
        cache.setMaxSize(1150);
        cache.g = 0;
        new e(cache).run();
        for (int i = 1; i <= 10; i++) {
            assertFalse(files[i].exists());
        }
        assertTrue(files[0].exists() && files[11].exists());
        assertEquals(2, cache.c_3.c(a_2.class).h());
    }

    @Test
    public void trimsLeastRecentlyUsedPast5010Entries() throws Exception {
        c cache = open("count");
        for (int i = 0; i < 5012; i++) {
            a_2 entity = entry("k" + i, 1000 + i);
            entity.b(new File(cache.d, "f" + i).getAbsolutePath());
            cache.c_3.replace(entity);
        }
        new e(cache).run();
        assertEquals(5000, cache.c_3.c(a_2.class).h());
        assertNull(row(cache, "k11"));
        assertEquals("k12", cache.c_3.c(a_2.class).a("lastAccess").a(1).g().get(0).a());
    }

    @Test
    public void trimEndsWhenNothingMoreCanGo() throws Exception {
        c cache = open("stuck");
        cache.get("none"); // lets the start-up task f finish before the file is written
        try (FileOutputStream out = new FileOutputStream(new File(cache.d, "stray"))) {
            out.write(new byte[100]);
        }
        cache.setMaxSize(50);
        cache.g = 0;
        // No entry points to the file, so the trim frees nothing; it must still end.
        Thread trim = new Thread(new e(cache));
        trim.setDaemon(true);
        trim.start();
        trim.join(5000);
        assertFalse(trim.isAlive());
    }
}
