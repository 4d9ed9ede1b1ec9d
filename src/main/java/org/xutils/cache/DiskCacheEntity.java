/*
 * Maps one disk_cache row through the xutils table annotations. LruDiskCache writes it on put and
 * commit and reads it on get, HitCountTask updates its hits and lastAccess, and the trim tasks
 * order and delete rows by it. The cache classes never read etag, lastModify or textContent; they
 * only store them.
 */
package org.xutils.cache;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 对应数据库记录.
 *
 */
@Table(name = "disk_cache")
public final class DiskCacheEntity {

    /** The row id, by which the db manager updates and deletes a row. */
    @Column(name = "id", isId = true)
    private long id;

    /**
     * One disk_cache row. Column names here are the strings that queries use, e.g. "path", "hits"
     * and "lastAccess"; renaming one breaks those lookups. The key column is unique.
     */
    @Column(name = "key", property = "UNIQUE")
    private String key;

    /**
     * The absolute path of the committed file, cacheDir plus the MD5 of the key. An empty path
     * means the row has no file: remove then deletes the row alone, and the trim tasks skip it.
     */
    @Column(name = "path")
    private String path;

    @Column(name = "etag")
    private String etag;

    @Column(name = "lastModify")
    private Date lastModify;

    @Column(name = "textContent")
    private String textContent;

    /**
     * Rows whose expiry is never set keep Long.MAX_VALUE.
     */
    @Column(name = "expires")
    private long expires = Long.MAX_VALUE;

    /**
     * hits and lastAccess are the two columns eviction sorts by, lastAccess first and hits to
     * break ties.
     */
    @Column(name = "hits")
    private long hits;

    /**
     * Set to the current millis on put, on commit and on every counted hit.
     */
    @Column(name = "lastAccess")
    private long lastAccess;

    public String getKey() {
        return key;
    }

    /**
     * This is an absolute time in millis, compared against System.currentTimeMillis by get and
     * deleteExpiry, not a duration.
     */
    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastModify(Date lastModify) {
        this.lastModify = lastModify;
    }

    /**
     * The path accessors are package-private, so only code in org.xutils.cache can read or set the
     * file path.
     */
    String getPath() {
        return path;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    void setPath(String path) {
        this.path = path;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public long getExpires() {
        return expires;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getEtag() {
        return etag;
    }

    public long getHits() {
        return hits;
    }

    public Date getLastModify() {
        return lastModify;
    }
}
