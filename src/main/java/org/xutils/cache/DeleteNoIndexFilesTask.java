/*
 * Runs on the cache's executor when an LruDiskCache is opened. It lists the cache directory and
 * deletes every entry that no disk_cache row names in its path column. Errors are logged, both per
 * file and for the whole scan.
 */
package org.xutils.cache;

import org.xutils.common.util.IOUtil;
import org.xutils.common.util.LogUtil;

import java.io.File;

class DeleteNoIndexFilesTask implements Runnable {

    final LruDiskCache cache;

    DeleteNoIndexFilesTask(LruDiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        // When the directory could not be made, there is nothing to scan.
        if (this.cache.available) {
            try {
                File[] nameFiles = this.cache.cacheDir.listFiles();
                // listFiles returns null when the directory is missing or cannot be read.
                if (nameFiles != null) {
                    for (File file : nameFiles) {
                        // The per-file try keeps one failed lookup or delete from stopping the
                        // rest of the scan.
                        try {
                            // delete files that no cache record points to
                            long count = cache.cacheDb.selector(DiskCacheEntity.class)
                                    .where("path", "=", file.getAbsolutePath())
                                    .count();
                            // Rows store the final path only, never the .tmp one, so a .tmp file
                            // left by a write that was not committed is deleted here. The database
                            // file sits in the parent directory and is never listed.
                            if (count < 1) {
                                IOUtil.deleteFileOrDir(file);
                            }
                        } catch (Throwable ex) {
                            LogUtil.e(ex.getMessage(), ex);
                        }
                    }
                }
            } catch (Throwable ex) {
                LogUtil.e(ex.getMessage(), ex);
            }
        }
    }
}
