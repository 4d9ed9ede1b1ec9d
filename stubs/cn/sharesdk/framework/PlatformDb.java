/*
 * Stand-in for ShareSDK's PlatformDb: the account signed in on a platform (WeChat, Weibo). No
 * third-party service is reached: the account is the one put here (by whoever plays the user).
 */
package cn.sharesdk.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformDb {

    /**
     * Kept in memory only, while ShareSDK keeps PlatformDb on disk.
     */
    private static final Map<String, PlatformDb> ALL = new ConcurrentHashMap<>();

    private volatile String userId;

    static PlatformDb of(String platform) {
        return ALL.computeIfAbsent(platform, name -> new PlatformDb());
    }

    public String getUserId() {
        return userId;
    }

    public void putUserId(String userId) {
        this.userId = userId;
    }
}
