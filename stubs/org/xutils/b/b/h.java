/*
 * Stand-in for the org.xutils file lock: holds a path for one user at a time within the process;
 * close releases it (closing twice is harmless).
 */
package org.xutils.b.b;

import java.io.Closeable;
import java.util.HashSet;
import java.util.Set;

public final class h implements Closeable {

    private static final Set<String> HELD = new HashSet<String>();

    private final String path;
    private boolean held = true;

    private h(String path) {
        this.path = path;
    }

    /** Waits until the path is free, then holds it. */
    public static h a(String path) throws InterruptedException {
        synchronized (HELD) {
            while (HELD.contains(path)) {
                HELD.wait();
            }
            HELD.add(path);
            return new h(path);
        }
    }

    /** Holds the path when it is free; null when another holds it. */
    public static h b(String path) {
        synchronized (HELD) {
            return HELD.add(path) ? new h(path) : null;
        }
    }

    @Override
    public void close() {
        synchronized (HELD) {
            if (held) {
                held = false;
                HELD.remove(path);
                HELD.notifyAll();
            }
        }
    }
}
