/* Stand-in for the org.xutils file helper: a(file): the bytes a file or directory holds. */
package org.xutils.b.b;

import java.io.File;

public final class b_2 {
    public static long a(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += a(child);
        }
        return size;
    }
}
