/*
 * Stand-in for ShareSDK's WeChat handler activity (the app's .wxapi.WXEntryActivity extends it).
 * No WeChat is reached: the message comes in the starting intent (EXTRA_MESSAGE, a WXMediaMessage)
 * with EXTRA_REQUEST telling a "get message" request (REQUEST_GET) from a "show message" one
 * (REQUEST_SHOW). The activity hands it to the matching method and finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQUEST = "wechat_request";
    public static final String EXTRA_MESSAGE = "wechat_message";
    public static final int REQUEST_GET = 3;
    public static final int REQUEST_SHOW = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = (WXMediaMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        int request = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        if (request == REQUEST_GET) {
            onGetMessageFromWXReq(msg);
        } else if (request == REQUEST_SHOW) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
