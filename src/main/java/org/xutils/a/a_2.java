package org.xutils.a;

import java.util.Date;

/**
 * 对应数据库记录.
 *
 */
@org.xutils.d.a.b_2(a = "disk_cache")
public final class a_2 {

    /**
     * One disk_cache row. Column names here are the strings that queries use, e.g. "path", "hits"
     * and "lastAccess"; renaming one breaks those lookups. The key column is unique.
     */
    @org.xutils.d.a.a_2(a = "key", b = "UNIQUE")
    private String a;

    @org.xutils.d.a.a_2(a = "path")
    private String b;

    @org.xutils.d.a.a_2(a = "etag")
    private String e;

    @org.xutils.d.a.a_2(a = "lastModify")
    private Date g;

    @org.xutils.d.a.a_2(a = "textContent")
    private String c;

    /**
     * Rows whose expiry is never set keep Long.MAX_VALUE.
     */
    @org.xutils.d.a.a_2(a = "expires")
    private long d = Long.MAX_VALUE;

    @org.xutils.d.a.a_2(a = "hits")
    private long f;

    @org.xutils.d.a.a_2(a = "lastAccess")
    private long h;

    public String a() {
        return a;
    }

    public void a(long expires) {
        this.d = expires;
    }

    public void a(String key) {
        this.a = key;
    }

    public void a(Date lastModify) {
        this.g = lastModify;
    }

    /**
     * The path accessors are package-private, so only code in org.xutils.a can read or set the
     * file path.
     */
    String b() {
        return b;
    }

    public void b(long hits) {
        this.f = hits;
    }

    void b(String path) {
        this.b = path;
    }

    public String c() {
        return c;
    }

    public void c(long lastAccess) {
        this.h = lastAccess;
    }

    public void c(String textContent) {
        this.c = textContent;
    }

    public long d() {
        return d;
    }

    public void d(String etag) {
        this.e = etag;
    }

    public String e() {
        return e;
    }

    public long f() {
        return f;
    }

    public Date g() {
        return g;
    }
}
