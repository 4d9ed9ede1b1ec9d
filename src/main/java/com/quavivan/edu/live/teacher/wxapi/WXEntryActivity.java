/*
 * Receives WeChat requests that ShareSDK's WechatHandlerActivity passes on. A message request
 * brings up the app through its own launch intent. A request to show a message displays a toast
 * only when the message carries a WXAppExtendObject.
 */
package com.quavivan.edu.live.teacher.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Builds the app's launcher intent from its own package name, so WeChat hands control back
        // to this app.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
                getPackageName());
        startActivity(iLaunchMyself);
        Log.d(TAG, "jora-->share--onComplete()"+msg.toString());
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Messages that are null, have no media object or hold any other media type are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "jora-->share--onComplete()" + msg.toString());
        }
    }
}
