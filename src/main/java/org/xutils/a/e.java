package org.xutils.a;

import android.text.TextUtils;

import java.util.List;

import org.xutils.d.d_2;

class e implements Runnable {

    final c a;

    e(c cache) {
        this.a = cache;
    }

    @Override
    public void run() {
        if (a.b) {
            long currTime = System.currentTimeMillis();

            // Runs at most once per second; a.g holds the last start time.
            if (currTime - a.g < 1000) {
                return;
            }
            a.g = currTime;

            a.b();
            // drop the least recently used entries once there are more than 5010
            try {
                int count = (int) a.c_3.c(a_2.class).h();
                if (count > 5010) {
                    d_2 selector = a.c_3.c(a_2.class).a("lastAccess").a("hits");
                    // Trims down to 5000 rows, e.g. 5012 rows deletes 12. The 10-row margin avoids
                    // trimming on every run.
                    count = count - 5000;
                    List<a_2> entityList = selector.a(count).b(0).g();

                    if (entityList != null && entityList.size() > 0) {
                        for (a_2 item : entityList) {
                            String path = item.b();
                            // A record is removed only when a.d returns true for both the file and
                            // its .tmp companion.
                            if (!TextUtils.isEmpty(path) && a.d(path) && a.d(path + ".tmp")) {
                                a.c_3.b(item);
                            }
                        }
                    }
                }
            } catch (org.xutils.e.b_2 ex) {
                org.xutils.b.b.e.b(ex.getMessage(), ex);
            }

            // evict entries while the cache directory is larger than the limit
            try {
                while (org.xutils.b.b.b_2.a(a.d) > a.e_3) {
                    // Ten rows per pass, ordered by lastAccess and then by hits.
                    List<a_2> entityList = a.c_3.c(a_2.class).a("lastAccess").a("hits").a(10).b(0).g();
                    int removed = 0;
                    if (entityList != null && entityList.size() > 0) {
                        for (a_2 item : entityList) {
                            String path = item.b();
                            if (!TextUtils.isEmpty(path) && a.d(path) && a.d(path + ".tmp")) {
                                a.c_3.b(item);
                                removed++;
                            }
                        }
                    }
                    // A pass that frees nothing would repeat the same query forever.
                    if (removed == 0) {
                        break;
                    }
                }
            } catch (org.xutils.e.b_2 ex) {
                org.xutils.b.b.e.b(ex.getMessage(), ex);
            }
        }
    }
}
