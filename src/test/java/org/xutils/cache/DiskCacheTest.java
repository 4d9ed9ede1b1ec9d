/*
 * Exercises LruDiskCache through the Robolectric application context, with each test opening a
 * cache under its own name. Entries go in by put, by writing and committing a DiskCacheFile, or
 * straight into cacheDb. TrimSizeTask and DeleteNoIndexFilesTask are run by calling run() on the
 * test thread, so they have finished before the checks on files and rows. Setting lastTrimTime to
 * Long.MAX_VALUE holds trimming off while files are written, and setting it back to 0 with a
 * smaller maximum size lets it through.
 */
package org.xutils.cache;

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

/** The LRU disk cache: hits, trimming and files no entry points to. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    private static LruDiskCache open(String name) {
        return LruDiskCache.getDiskCache(RuntimeEnvironment.getApplication(), name);
    }

    private static DiskCacheEntity entry(String key, long lastAccess) {
        DiskCacheEntity entity = new DiskCacheEntity();
        entity.setKey(key);
        entity.setLastAccess(lastAccess);
        return entity;
    }

    /**
     * Reads the row from the cache database directly rather than through get, which counts a hit.
     */
    private static DiskCacheEntity row(LruDiskCache cache, String key) throws Exception {
        return cache.cacheDb.selector(DiskCacheEntity.class).where("key", "=", key).findFirst();
    }

    /**
     * Writes the given number of zero bytes to the key's temp file and commits it; the committed
     * file is returned, so callers check the file the cache kept.
     */
    private static DiskCacheFile keepFile(LruDiskCache cache, String key, int bytes) throws Exception {
        DiskCacheFile temp = cache.createDiskCacheFile(entry(key, 0));
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[bytes]);
        }
        DiskCacheFile kept = temp.commit();
        kept.close();
        return kept;
    }

    @Test
    public void readsCountHitsAndExpiredEntriesAreDropped() throws Exception {
        LruDiskCache cache = open("hits");
        DiskCacheEntity text = entry("k", 0);
        text.setTextContent("hello");
        cache.put(text);
        assertEquals("hello", cache.get("k").getTextContent());
        cache.get("k");
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds for the second hit to show in the row, rather than assuming it
        // is stored by the time get returns.
        while (row(cache, "k").getHits() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Two gets and two hits, so the put itself counts none.
        assertEquals(2, row(cache, "k").getHits());

        DiskCacheEntity old = entry("old", 0);
        // Expired a millisecond ago, so get must miss and also delete the row.
        old.setExpires(System.currentTimeMillis() - 1);
        cache.put(old);
        assertNull(cache.get("old"));
        assertNull(row(cache, "old"));
    }

    @Test
    public void filesNoEntryPointsToAreDeleted() throws Exception {
        LruDiskCache cache = open("orphans");
        File kept = keepFile(cache, "a", 10);
        // Made in the cache directory with no entry pointing to it.
        File stray = new File(cache.cacheDir, "stray");
        assertTrue(stray.createNewFile());
        new DeleteNoIndexFilesTask(cache).run();
        assertFalse(stray.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void trimsLeastRecentlyUsedTenAtATimePastTheSizeLimit() throws Exception {
        LruDiskCache cache = open("size");
        cache.get("none"); // lets the start-up clean-up finish before files are written
        cache.lastTrimTime = Long.MAX_VALUE; // no trim while the files are written
        File[] files = new File[12];
        for (int i = 0; i < files.length; i++) {
            files[i] = keepFile(cache, "f" + i, 100);
            // Two milliseconds apart, so no two files are written in the same millisecond.
            Thread.sleep(2);
        }
        cache.get("f0"); // f0 becomes the most recently used
        cache.get("none");
        // Twelve 100-byte files make 1200 bytes, only 50 over this limit, yet the trim must remove
        // ten at once, f1 to f10, leaving f0 (read just now) and f11 (written last).
        cache.setMaxSize(1150);
        cache.lastTrimTime = 0;
        new TrimSizeTask(cache).run();
        for (int i = 1; i <= 10; i++) {
            assertFalse(files[i].exists());
        }
        assertTrue(files[0].exists() && files[11].exists());
        assertEquals(2, cache.cacheDb.selector(DiskCacheEntity.class).count());
    }

    @Test
    public void trimsLeastRecentlyUsedPast5010Entries() throws Exception {
        LruDiskCache cache = open("count");
        // Rows go straight into the database with lastAccess 1000 to 6011, so k0 is the oldest;
        // their files are never written.
        for (int i = 0; i < 5012; i++) {
            DiskCacheEntity entity = entry("k" + i, 1000 + i);
            entity.setPath(new File(cache.cacheDir, "f" + i).getAbsolutePath());
            cache.cacheDb.replace(entity);
        }
        new TrimSizeTask(cache).run();
        // 5012 rows fall to 5000: the twelve oldest, k0 to k11, are removed, leaving k12 as the
        // oldest.
        assertEquals(5000, cache.cacheDb.selector(DiskCacheEntity.class).count());
        assertNull(row(cache, "k11"));
        assertEquals("k12", cache.cacheDb.selector(DiskCacheEntity.class).orderBy("lastAccess").findFirst().getKey());
    }

    @Test
    public void trimEndsWhenNothingMoreCanGo() throws Exception {
        LruDiskCache cache = open("stuck");
        cache.get("none"); // lets the start-up clean-up finish before the file is written
        try (FileOutputStream out = new FileOutputStream(new File(cache.cacheDir, "stray"))) {
            out.write(new byte[100]);
        }
        cache.setMaxSize(50);
        cache.lastTrimTime = 0;
        // No entry points to the file, so the trim frees nothing; it must still end.
        Thread trim = new Thread(new TrimSizeTask(cache));
        // A daemon thread joined for at most five seconds, so a trim that never ends fails the
        // test instead of hanging the run.
        trim.setDaemon(true);
        trim.start();
        trim.join(5000);
        assertFalse(trim.isAlive());
    }
}
