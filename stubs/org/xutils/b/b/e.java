/* Stand-in for the org.xutils log helper: b(message, error) logs an error. */
package org.xutils.b.b;

import android.util.Log;

public final class e {
    public static void b(String message, Throwable ex) {
        Log.e("xUtils", String.valueOf(message), ex);
    }
}
