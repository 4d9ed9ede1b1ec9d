/*
 * Checks how WXEntryActivity answers WeChat's two requests. Each case builds the activity under
 * Robolectric from an intent carrying the request kind and a WXMediaMessage, then reads the result
 * from the activity's shadow and from the latest toast. A get request must start SplashActivity
 * and finish. A show request must toast the extInfo of an app-extend message, and must show
 * nothing for a message that carries no media object.
 */
package com.quavivan.edu.live.teacher.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavivan.edu.live.teacher.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity fromWechat(int request, WXMediaMessage msg) {
        Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, request)
                .putExtra(WechatHandlerActivity.EXTRA_MESSAGE, msg);
        // setup() takes the activity through create, start and resume, so the request has been
        // handled before the activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** A message request opens the app; an app-extend message shows its text. */
    @Test
    public void wechatMessagesOpenTheAppOrShowTheirText() {
        WXEntryActivity get = fromWechat(WechatHandlerActivity.REQUEST_GET, new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
        assertTrue(get.isFinishing());

        WXMediaMessage plain = new WXMediaMessage();
        plain.title = "no media";
        fromWechat(WechatHandlerActivity.REQUEST_SHOW, plain);
        // Null means no toast has been shown so far in this test, so this also checks that the get
        // request above showed none.
        assertNull(ShadowToast.getTextOfLatestToast());

        WXMediaMessage extend = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "课程 42";
        extend.mediaObject = ext;
        fromWechat(WechatHandlerActivity.REQUEST_SHOW, extend);
        assertEquals("课程 42", ShadowToast.getTextOfLatestToast());
    }
}
