/*
 * Drives the chapter list and lesson-creation screens end to end against an in-process EduServer,
 * and also checks SharePresenter and DateUtils directly. setUp starts the server, points the app
 * at it, seeds course 7 and a teacher account, and signs that teacher into the AppSession
 * singleton with a cookie issued by the server. tearDown stops the server. Screens are built with
 * Robolectric; TestLoop.await waits for results that arrive over the network, and the asserts read
 * activity fields directly. The zh-rCN qualifier makes the Chinese strings asserted below match.
 */
package com.quavivan.edu.live.teacher.view.activity;

import butterknife.internal.Clicks;
import static com.quavivan.edu.live.teacher.TestLoop.await;
import static com.quavivan.edu.live.teacher.TestLoop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.ShareView;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.presenter.SharePresenter;
import com.quavivan.edu.live.teacher.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import server.AccountRoutes;
import server.ChapterRoutes;
import server.EduServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ChapterFlowTest {

    private EduServer server;
    private ChapterRoutes store;

    @Before
    public void setUp() throws Exception {
        Clicks.enable();
        server = EduServer.start(0);
        // The app finds this server through the edu.server property, so the property is set before
        // any screen is built. tearDown clears it so that no later test keeps the address.
        System.setProperty("edu.server", server.base);
        store = ChapterRoutes.of(server);
        store.addCourse(7, "Algebra");
        AccountRoutes accounts = AccountRoutes.of(server);
        AccountRoutes.Teacher t = accounts.add("13800000001", "h", "Li Wen", "North School", "c.png", 1);
        User user = new User();
        user.setUid(t.uid);
        // The cookie comes from the server's own sign-in, so requests in these tests are made as
        // this teacher.
        user.setCookie(accounts.signInSession(t));
        AppSession.getInstance().setSignedInUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("edu.server");
    }

    /**
     * Opens the chapter list for one course id, passed through EXTRA_COURSE_ID, and takes it
     * through setup() to a resumed state.
     */
    private static ChapterActivity chapters(int courseId) {
        Intent intent = new Intent().putExtra(ChapterActivity.EXTRA_COURSE_ID, courseId);
        return Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
    }

    /** A view that records each call as "method arg...". */
    private static ShareView recorder(List<String> calls) {
        // Turns every method call into one string: the method name, then each argument after a
        // space. A Platform is written as its name so the asserts can compare platform names, and
        // a call with no arguments is just the name.
        return (ShareView) Proxy.newProxyInstance(ShareView.class.getClassLoader(), new Class<?>[]{ShareView.class},
                (proxy, m, args) -> {
                    StringBuilder call = new StringBuilder(m.getName());
                    for (Object a : args == null ? new Object[0] : args) {
                        call.append(' ').append(a instanceof Platform ? ((Platform) a).getName() : a);
                    }
                    calls.add(call.toString());
                    return null;
                });
    }

    /** The course's name and chapters, the next page, a refresh, a chapter's stats. */
    @Test
    public void chaptersOfACourse() throws Exception {
        // Adds 31 chapters, which makes a full first page of 30 plus a short second page of one.
        for (int i = 1; i <= 31; i++) {
            store.addChapter(7, "Lesson " + i, "2027-01-0" + (i % 9 + 1), 45, false);
        }
        ChapterActivity a = chapters(7);
        await(() -> a.mRecyclerView.getAdapter().getItemCount() == 30);
        assertEquals("Algebra", a.mTitlebarTitle.getText().toString());
        assertEquals(View.GONE, a.mIvEmptyIcon.getVisibility());

        a.loadMore();
        await(() -> a.mRecyclerView.getAdapter().getItemCount() == 31);
        a.loadMore(); // the last page was short: nothing more is asked
        // A 32nd chapter is added after paging has ended. The refresh goes back to a first page of
        // 30 and allows paging again, since the load-more that follows fetches the remaining 2.
        store.addChapter(7, "Lesson 32", "2027-02-01", 60, true);
        a.refresh();
        await(() -> a.mRecyclerView.getAdapter().getItemCount() == 30);
        a.loadMore();
        await(() -> a.mRecyclerView.getAdapter().getItemCount() == 32);

        // A manual measure and layout give the list a size, so a holder exists for row 0 before it
        // is clicked.
        a.mRecyclerView.measure(0, 0);
        a.mRecyclerView.layout(0, 0, 480, 800);
        a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog stats = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The stats dialog is titled with the chapter's name, and its message carries the order
        // line with 0 for this new chapter.
        assertEquals("Lesson 1", stats.getTitle().toString());
        assertTrue(stats.getMessage().toString().contains("订单：0"));
    }

    @Test
    public void courseWithoutChaptersShowsTheEmptyIcon() throws Exception {
        store.addCourse(8, "Geometry");
        ChapterActivity a = chapters(8);
        await(() -> a.mIvEmptyIcon.getVisibility() == View.VISIBLE);
        assertEquals(0, a.mRecyclerView.getAdapter().getItemCount());
    }

    /**
     * Create a lesson from the chapters (name, start day, free, all share targets), save it,
     * see each share answered, and find it listed back on the chapters.
     */
    @Test
    public void createdLessonIsSavedSharedAndListed() throws Exception {
        ChapterActivity list = chapters(7);
        // Course 7 has no chapters in this test, so the list shows its empty icon.
        await(() -> list.mIvEmptyIcon.getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.btn_create_lesson));
        // The create button starts CreateLiveActivity for a result. Its intent is captured and
        // used to build that screen, as the system would.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        CreateLiveActivity c = Robolectric.buildActivity(CreateLiveActivity.class, open).setup().get();

        c.mEtChapterName.setText("Fractions");
        click(c.mTvStartLive);
        // The start-time field opens a list of days. Item 1, the entry after today's, is chosen,
        // and its label becomes the field's text.
        ShadowAlertDialog days = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String day = days.getItems()[1].toString();
        days.clickOnItem(1);
        assertEquals(day, c.mTvStartLive.getText().toString());
        // Three clicks leave the free switch on; the first two check that each click flips it.
        click(c.mSwbFreeBtn);
        assertTrue(c.mSwbFreeBtn.isChecked());
        click(c.mSwbFreeBtn);
        assertFalse(c.mSwbFreeBtn.isChecked());
        click(c.mSwbFreeBtn);
        // Each share target is picked once, and after saving each one answers with a toast that
        // names it.
        click(c.mIvShareWechat);
        click(c.mIvShareWechatFriends);
        click(c.mIvShareSinaWeibo);
        click(c.mBtnSaveLive);
        await(c::isFinishing);

        Map<String, Object> saved = store.chapters.get(7).get(0);
        assertEquals("Fractions", saved.get("name"));
        assertEquals(true, saved.get("free"));
        // The month and day are read out of the chosen label and must match the end of the saved
        // startTime as two-digit -MM-DD. This proves the label names the day that is actually
        // stored.
        Matcher m = Pattern.compile("(\\d+)月(\\d+)日").matcher(day);
        assertTrue(m.find());
        assertTrue((String) saved.get("startTime"),
                ((String) saved.get("startTime")).endsWith(String.format("-%02d-%02d",
                        Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)))));
        for (String name : new String[]{"Wechat", "WechatMoments", "SinaWeibo"}) {
            assertTrue(ShadowToast.showedToast("已分享到" + name));
        }

        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Handing the result back to the list reloads it, which shows the new chapter and hides
        // the empty icon.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        await(() -> list.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.mIvEmptyIcon.getVisibility());
    }

    /** Orders through SharePresenter, made by the server or refused with its message. */
    @Test
    public void orderComesBackWithTheServersDataOrMessage() throws Exception {
        int id = (Integer) store.addChapter(7, "Lesson 1", "2027-01-01", 45, false).get("id");
        List<String> calls = new ArrayList<>();
        // Built on the signed-in session's HTTP service; every result reaches the recording
        // ShareView.
        SharePresenter p = new SharePresenter(AppSession.getInstance().getHttpService(null), null);
        p.attachView(recorder(calls));
        p.createOrder(id, "9.90", 1, 2, false, 0, "wechat", true, "North School", "9.90", 1, "");
        // A successful order produces three calls: progress shown, progress hidden, then showOrder
        // with the server's order fields. The server keeps exactly one order, with amount 2.
        await(() -> calls.size() == 3);
        assertEquals("showShareProgress", calls.get(0));
        assertEquals("hideProgress", calls.get(1));
        assertTrue(calls.get(2), calls.get(2).startsWith("showOrder {"));
        assertTrue(calls.get(2).contains("orderId=o1") && calls.get(2).contains("status=unpaid"));
        assertEquals(1, store.orders.size());
        assertEquals(2, store.orders.get(0).get("amount"));

        // This id has no chapter behind it. It produces three more calls, and the last carries the
        // server's refusal message.
        p.createOrder(id + 1, "9.90", 1, 2, false, 0, "wechat", true, "North School", "9.90", 1, "");
        await(() -> calls.size() == 6);
        assertEquals("showOrderError no such product", calls.get(5));
    }

    /** A share that lacks what it needs fails with the reason; one the user backs out of cancels. */
    @Test
    public void shareErrorAndCancelReachTheView() {
        List<String> calls = new ArrayList<>();
        // Both constructor arguments are null; the share calls used here complete without them.
        SharePresenter p = new SharePresenter(null, null);
        p.attachView(recorder(calls));
        p.shareImage(ShareSDK.getPlatform(SinaWeibo.NAME), "Fractions", null, null, "Fractions", "s", "u");
        // The share error is the third recorded call, carrying the platform's name and the reason.
        assertEquals("onShareError SinaWeibo no image to share", calls.get(2));
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        p.shareContent(wechat, "Fractions", "/sdcard/a.png", null, "Fractions", "s", "u");
        assertTrue(calls.get(5), calls.get(5).startsWith("onShareComplete Wechat"));
        // Cancelling after the completed share reaches the view again: progress hidden, then
        // onShareCancel with the platform's name.
        wechat.cancelShare();
        assertEquals("hideProgress", calls.get(6));
        assertEquals("onShareCancel Wechat", calls.get(7));
    }

    /** A pasted name is cut before the character that passes 60 units (others count two), told once. */
    @Test
    public void chapterNameIsCappedAt60Units() {
        CreateLiveActivity c = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        // 67 letters are pasted. Each counts one unit, so the name is cut to the first 60 and a
        // single toast is shown.
        c.mEtChapterName.setText("abcdefghij".repeat(6) + "klmnopq");
        assertEquals("abcdefghij".repeat(6), c.mEtChapterName.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请不要超过2-30个字，4-60个字符", ShadowToast.getTextOfLatestToast());
        // These characters count two units each, so 30 of them make 60 units and the 31st is cut,
        // whether it is a Chinese character or a brace.
        c.mEtChapterName.setText("数".repeat(31));
        assertEquals("数".repeat(30), c.mEtChapterName.getText().toString());
        c.mEtChapterName.setText("{".repeat(31));
        assertEquals("{".repeat(30), c.mEtChapterName.getText().toString());
    }

    /**
     * 120 start days from today in any language (here Robolectric's default, English): each label
     * names the day that choosing it saves, today plus its index in China's time.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void startDaysNameTheDaysTheySave() {
        List<String> days = DateUtils.getUpcomingDates();
        assertEquals(120, days.size());
        assertEquals("今天", days.get(0));
        // The expected labels are built from a GMT+8 calendar, so the check holds whatever the
        // machine's time zone is. DAY_OF_WEEK is 1 for Sunday, so subtracting one indexes the
        // seven-character weekday string.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 1; i < days.size(); i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日星期"
                    + "天一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1), days.get(i));
        }
    }

    @Test
    public void savingWithoutANameShowsTheServersMessageAndStays() throws Exception {
        Intent intent = new Intent().putExtra(CreateLiveActivity.EXTRA_COURSE_ID, 7);
        CreateLiveActivity c = Robolectric.buildActivity(CreateLiveActivity.class, intent).setup().get();
        // Piloting without a name shows the server's message as a toast. The screen stays open and
        // no chapter is stored.
        click(c.mBtnPilotLive);
        await(() -> "name is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        assertTrue(store.chapters.get(7).isEmpty());
    }

    @Test
    public void signedOutChaptersShowTheServersMessage() throws Exception {
        // With no signed-in user, the chapter request fails, the server's message reaches a toast,
        // and the refresh spinner is stopped.
        AppSession.getInstance().setSignedInUser(null);
        ChapterActivity a = chapters(7);
        await(() -> "not signed in".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.mSwRefresh.isRefreshing());
    }
}
