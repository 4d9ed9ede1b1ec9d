/* Stand-in for ShareSDK's WeChat app-extend media object: the app's own text (extInfo). */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    @Override
    public String toString() {
        return "WXAppExtendObject{extInfo=" + extInfo + "}";
    }
}
