/*
 * Stand-in for the org.xutils download entry: fetches a URL over HttpURLConnection into a file on
 * its own thread and reports to a g callback on the main thread (see g). A failed download leaves
 * no file behind.
 */
package org.xutils.b;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {

    /** Progress is reported at most this often, and once more when the last byte is in. */
    static final long PROGRESS_INTERVAL_MS = 100;

    public static void download(final String url, final File target, final g<File> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            public void run() {
                callback.a();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                main.post(new Runnable() {
                    public void run() {
                        callback.b();
                    }
                });
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        throw new IOException("HTTP " + status + " for " + url);
                    }
                    final long total = connection.getContentLengthLong();
                    File dir = target.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    in = connection.getInputStream();
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    long reported = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - reported >= PROGRESS_INTERVAL_MS || current == total) {
                            reported = now;
                            final long loaded = current;
                            main.post(new Runnable() {
                                public void run() {
                                    callback.a(total, loaded, true);
                                }
                            });
                        }
                    }
                    out.close();
                    main.post(new Runnable() {
                        public void run() {
                            callback.a(target);
                        }
                    });
                } catch (final Throwable ex) {
                    org.xutils.b.b.c.a(out);
                    target.delete();
                    main.post(new Runnable() {
                        public void run() {
                            callback.a(ex, false);
                        }
                    });
                } finally {
                    org.xutils.b.b.c.a(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    main.post(new Runnable() {
                        public void run() {
                            callback.c();
                        }
                    });
                }
            }
        }, "xutils-download").start();
    }
}
