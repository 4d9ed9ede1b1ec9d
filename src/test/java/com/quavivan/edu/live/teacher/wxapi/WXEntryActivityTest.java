package com.quavivan.edu.live.teacher.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity fromWechat(int request, WXMediaMessage msg) {
        Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, request)
                .putExtra(WechatHandlerActivity.EXTRA_MESSAGE, msg);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** Job 17: a message request opens the app; an app-extend message shows its text. */
    @Test
    public void wechatMessagesOpenTheAppOrShowTheirText() {
        // The app's launcher (the splash screen, on another branch) as the package manager knows it.
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), "Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);

        WXEntryActivity get = fromWechat(WechatHandlerActivity.REQUEST_GET, new WXMediaMessage());
        assertEquals(launcher, shadowOf(get).getNextStartedActivity().getComponent());
        assertTrue(get.isFinishing());

        WXMediaMessage plain = new WXMediaMessage();
        plain.title = "no media";
        fromWechat(WechatHandlerActivity.REQUEST_SHOW, plain);
        assertNull(ShadowToast.getTextOfLatestToast());

        WXMediaMessage extend = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "课程 42";
        extend.mediaObject = ext;
        fromWechat(WechatHandlerActivity.REQUEST_SHOW, extend);
        assertEquals("课程 42", ShadowToast.getTextOfLatestToast());
    }
}
