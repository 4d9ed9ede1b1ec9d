/*
 * The ways a share on a ShareSDK platform ends: a result map, an error message, or a cancel.
 */
package com.quavivan.edu.live.teacher.contract;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** How a share on a platform ends. */
public interface ShareCallback {

    void onComplete(Platform platform, HashMap<String, Object> result);

    void onError(Platform platform, String message);

    void onCancel(Platform platform);
}
