/*
 * Starts or finishes screens with fixed enter and exit animation resources instead of the platform
 * defaults.
 */
package com.quavivan.edu.live.teacher.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Activity动画类
 */
public class ActivityTransitions {
    public static void startWithTransition(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
        // This must run right after startActivity to apply; getActivity() is null when the
        // fragment is detached.
        Activity activity = fragment.getActivity();
        // 进入动画与退出动画的资源 id
        activity.overridePendingTransition(2131034133, 2131034131);
    }

    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(2131034131, 2131034134);
    }
}
