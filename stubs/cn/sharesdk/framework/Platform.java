/*
 * Stand-in for ShareSDK's Platform (WeChat, WeChat Moments, Sina Weibo sign-in and sharing). No
 * third-party service is reached: each action answers its listener from what it is given.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** What to share: the fields the app fills in. */
    public static class ShareParams {
        public int shareType = SHARE_TEXT;
        public String text;
        public String title;
        public String imagePath;
        public String imageUrl;
        public String url;
        public String titleUrl;
        public String site;
        public String siteUrl;
    }

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The user backs out of the share page: the listener hears a cancel. Only a caller asks this. */
    public void cancelShare() {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /** The account signed in on this platform (see PlatformDb). */
    public PlatformDb getDb() {
        return PlatformDb.of(name);
    }

    /** Answers the signed-in account's id, or fails when none was given. */
    public void showUser(String account) {
        // The account argument is ignored in this stub, while in ShareSDK a null account asks for
        // the signed-in user's profile and a name asks for that user's.
        if (listener == null) {
            return;
        }
        PlatformDb db = getDb();
        if (isEmpty(db.getUserId())) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account signed in on " + name));
            return;
        }
        HashMap<String, Object> user = new HashMap<>();
        // Only unionid is returned here, whereas ShareSDK passes on the profile fields the
        // platform returns.
        user.put("unionid", db.getUserId());
        listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    /**
     * Completes with the shared fields, or fails when the share type lacks what it needs: text
     * needs text, an image needs a path or url, a web page needs its url.
     */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        String missing = null;
        if (params.shareType == SHARE_TEXT && isEmpty(params.text)) {
            missing = "text";
        } else if (params.shareType == SHARE_IMAGE && isEmpty(params.imagePath) && isEmpty(params.imageUrl)) {
            missing = "image";
        } else if (params.shareType == SHARE_WEBPAGE && isEmpty(params.url)) {
            missing = "url";
        }
        if (missing != null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("no " + missing + " to share"));
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("platform", name);
        result.put("text", params.text);
        result.put("url", params.url);
        listener.onComplete(this, ACTION_SHARE, result);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
