/* Stand-in for the org.xutils io helper: closing quietly and deleting files. */
package org.xutils.b.b;

import java.io.Closeable;
import java.io.File;

public final class c {

    /** Closes, ignoring null and failures. */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /** Deletes a file or a directory with what it holds; true when nothing is left. */
    public static boolean a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        return (!file.exists() || file.delete()) && !file.exists();
    }
}
