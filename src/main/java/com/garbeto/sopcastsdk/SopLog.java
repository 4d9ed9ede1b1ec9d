package com.garbeto.sopcastsdk;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class SopLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
