/*
 * Stand-in for the org.xutils download callback that NoOpCallback implements. The download entry
 * (FileDownloader) calls it on the main thread: a() once queued, b() when started,
 * a(total, current, true) as bytes arrive, then a(result) or a(error, false), and c() at the end.
 * a(d) is the cancelled case.
 */
package org.xutils.b;

public interface g<ResultType> {

    void a();

    void b();

    void a(long total, long current, boolean isDownloading);

    void a(ResultType result);

    void a(Throwable ex, boolean isOnCallback);

    void a(d cex);

    void c();
}
