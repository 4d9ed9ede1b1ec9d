/*
 * Stand-in for ShareSDK's WeChat message: what WeChat hands the app (title, description and the
 * media object it carries). It travels in the intent that starts the WeChat handler activity.
 */
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

    /** What a message carries; WXAppExtendObject is one. */
    public interface IMediaObject extends Serializable {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    @Override
    public String toString() {
        return "WXMediaMessage{title=" + title + ", description=" + description + ", mediaObject=" + mediaObject + "}";
    }
}
