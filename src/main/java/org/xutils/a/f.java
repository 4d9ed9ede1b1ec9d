package org.xutils.a;

import java.io.File;

class f implements Runnable {

    final c a;

    f(c cache) {
        this.a = cache;
    }

    @Override
    public void run() {
        if (this.a.b) {
            try {
                File[] nameFiles = this.a.d.listFiles();
                // listFiles returns null when the directory is missing or cannot be read.
                if (nameFiles != null) {
                    for (File file : nameFiles) {
                        // The per-file try keeps one failed lookup or delete from stopping the
                        // rest of the scan.
                        try {
                            // delete files that no cache record points to
                            long count = a.c_3.c(a_2.class)
                                    .a("path", "=", file.getAbsolutePath())
                                    .h();
                            if (count < 1) {
                                org.xutils.b.b.c.a(file);
                            }
                        } catch (Throwable ex) {
                            org.xutils.b.b.e.b(ex.getMessage(), ex);
                        }
                    }
                }
            } catch (Throwable ex) {
                org.xutils.b.b.e.b(ex.getMessage(), ex);
            }
        }
    }
}
