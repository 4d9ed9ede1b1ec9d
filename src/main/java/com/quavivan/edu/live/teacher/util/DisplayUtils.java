/*
 * Static helpers with no state. Each call reads the display metrics afresh, so the result reflects
 * the configuration at the time of the call.
 */
package com.quavivan.edu.live.teacher.util;

import android.content.Context;

/**
 * The screen's size in pixels, as the display metrics of the context's resources give it.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
