/*
 * Walks the app's entry and home screens against an in-process EduServer. It covers splash to
 * guide or home, the home header and tabs, and the paged course and recent-live lists with search,
 * pull-to-refresh and failure handling. It also covers the live stats dialog and pressing back to
 * exit. setUp starts the server, points the app at it through edu.server and creates one teacher,
 * and tearDown undoes both. The static helpers count rows, scroll, search, pull and read row text
 * in the same way the user's gestures would.
 */
package com.quavivan.edu.live.teacher.view.activity;

import butterknife.internal.Clicks;
import static com.quavivan.edu.live.teacher.TestLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.AccountRoutes;
import server.CourseRoutes;
import server.EduServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private EduServer server;
    private AccountRoutes.Teacher teacher;
    private CourseRoutes store;

    @Before
    public void setUp() throws Exception {
        Clicks.enable();
        server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        // The teacher exists on the server but is not signed in; each test chooses its own session
        // state through signIn.
        teacher = AccountRoutes.of(server).add("13800000001", "h", "李文", "北城中学", null, 31);
        store = CourseRoutes.of(server);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("edu.server");
    }

    private void signIn() {
        User user = new User();
        user.setUid(teacher.uid);
        user.setCookie(AccountRoutes.of(server).signInSession(teacher));
        AppSession.getInstance().setSignedInUser(user);
    }

    /** Items shown, without the footer row. */
    static int count(Activity a, int listId) {
        // Counts item rows only, since the adapter's total includes the footer row whenever the
        // footer is enabled.
        HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) ((RecyclerView) a.findViewById(listId)).getAdapter();
        return adapter.getItemCount() - (adapter.isFooterEnabled() ? 1 : 0);
    }

    static void scrollToEnd(RecyclerView list) {
        // Smooth-scrolls to the last adapter position, then advances the looper five seconds so
        // the scroll can settle and any load it starts is sent.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static void search(Activity a, int boxId, String word) {
        EditText box = a.findViewById(boxId);
        box.setText(word);
        // Sends the search editor action, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A pull on the list, as the gesture does it. */
    static void pull(Activity a, int refreshId) {
        SwipeRefreshLayout layout = a.findViewById(refreshId);
        // setRefreshing(true) alone never calls the listener, so the listener is read from
        // SwipeRefreshLayout's private mListener field and called directly.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /**
     * The session ended at the server: a first page fails, says why and stops its spinner; signed in
     * again, a pull loads the list.
     */
    private void failedFirstPageThenPullLoads(MainActivity home, int searchId, int refreshId, int listId, int size)
            throws Exception {
        User ended = new User();
        ended.setUid(teacher.uid);
        ended.setCookie("SESSIONID=ended");
        // The server never issued this cookie, so the first page fails the way it would after the
        // session ended at the server.
        AppSession.getInstance().setSignedInUser(ended);
        // An empty search asks for the first page again.
        search(home, searchId, "");
        await(() -> "not signed in".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) home.findViewById(refreshId)).isRefreshing());
        signIn();
        pull(home, refreshId);
        await(() -> count(home, listId) == size);
    }

    private static String next(Activity a) {
        // getNextStartedActivity takes the start off Robolectric's queue, so successive calls see
        // successive starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashShowsVersionThenGuideOnFirstStartAndHomeLater() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("版本 1.0.0", splash.mAppVersion.getText().toString());
        // Advancing the looper by DELAY_MILLIS fires the splash's delayed start. On a first start
        // it opens the guide and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY_MILLIS));
        assertEquals(AppGuideActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        assertEquals(3, guide.mLlPointContainer.getChildCount());
        guide.viewPager.setCurrentItem(2);
        // Selecting page 2 gives the third dot the selected drawable.
        assertEquals(R.drawable.guide_point_selected,
                shadowOf(guide.mLlPointContainer.getChildAt(2).getBackground()).getCreatedFromResId());
        guide.mBtnStart.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());

        // This is a later start in the same test. Because the guide has already been passed, the
        // splash goes straight to MainActivity, so these steps must stay in this order.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY_MILLIS));
        assertEquals(MainActivity.class.getName(), next(later));
    }

    @Test
    public void homeShowsTabsHeaderAndPagesOfCourses() throws Exception {
        // 31 courses make a full first page of 30 and a short second page of 1.
        for (int i = 1; i <= 31; i++) {
            store.addCourse(teacher, 1, "课程" + i, null, i, 0);
        }
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, home.mMainTabLayout.getTabCount());
        assertEquals("我的课程", home.mMainTabLayout.getTabAt(0).getText());
        assertEquals("最近直播", home.mMainTabLayout.getTabAt(1).getText());
        await(() -> "李文".contentEquals(home.mUserNickName.getText()));
        assertEquals("北城中学", home.mFormOrgan.getText().toString());
        assertEquals("课程 31 门", home.mCourseNumber.getText().toString());

        await(() -> count(home, R.id.course_list) == 30);
        RecyclerView list = home.findViewById(R.id.course_list);
        scrollToEnd(list);
        await(() -> count(home, R.id.course_list) == 31);
        // The last page was short: the end asks no more.
        CourseRoutes.Course fresh = store.addCourse(teacher, 1, "新课", null, 1, 0);
        scrollToEnd(list);
        // The pause gives any request the scroll might have sent time to arrive before the count
        // is checked again.
        Thread.sleep(200);
        await(() -> count(home, R.id.course_list) == 31);

        // A pull starts again from the first page: 30 rows with the new course first, and the
        // spinner off once loaded.
        pull(home, R.id.course_refresh);
        await(() -> count(home, R.id.course_list) == 30);
        assertEquals("新课", text(list, 0, R.id.course_name));
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.course_refresh)).isRefreshing());
        // Clicking a course opens ChapterActivity with that course's id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chapters = shadowOf(home).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(fresh.id, chapters.getIntExtra(ChapterActivity.EXTRA_COURSE_ID, 0));

        // "课程3" matches 课程3, 课程30 and 课程31, which gives three rows with 课程31 first.
        search(home, R.id.course_search, "课程3");
        await(() -> count(home, R.id.course_list) == 3);
        assertEquals("课程31", text(list, 0, R.id.course_name));
        search(home, R.id.course_search, "无此课");
        await(() -> count(home, R.id.course_list) == 0);
        failedFirstPageThenPullLoads(home, R.id.course_search, R.id.course_refresh, R.id.course_list, 30);
    }

    static String text(RecyclerView list, int position, int viewId) {
        // Scrolls the row into view and idles so that its holder is bound before the text is read.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void signedOutHeaderAsksSignInAndBackTwiceExits() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While signed out, the header shows the sign-in prompt instead of a nickname, and the
        // prompt leads to LoginActivity.
        assertEquals(View.VISIBLE, home.mUserUnlogin.getVisibility());
        assertEquals(View.GONE, home.mUserNickName.getVisibility());
        home.mUserUnlogin.performClick();
        assertEquals(LoginActivity.class.getName(), next(home));
        // A pull while signed out shows the sign-in toast and stops the spinner that the pull
        // turned on.
        pull(home, R.id.course_refresh);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.course_refresh)).isRefreshing());

        // The first back press only warns. A real-clock wait longer than EXIT_DELAY_MILLIS lets
        // the window lapse, so the next press only warns again. A third press right after that
        // finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(MainActivity.EXIT_DELAY_MILLIS + 300);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recentLivesListSearchAndStats() throws Exception {
        CourseRoutes.Course course = store.addCourse(teacher, 1, "物理", null, 3, 3);
        for (int i = 1; i <= 3; i++) {
            // Live i gets 10i views, 20i likes, 3i comments and 45 minutes, so the third live's
            // dialog reads 30, 60, 9 and 45.
            store.addLive(course, "第" + i + "课", 1000L * i, 10 * i, 20 * i, 3 * i, 45);
        }
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.mMainTabLayout.getTabAt(1).select();
        await(() -> count(home, R.id.live_list) == 3);
        RecyclerView list = home.findViewById(R.id.live_list);
        assertEquals("第3课", text(list, 0, R.id.period_name));

        // A row click first shows a ProgressDialog while the stats load, then replaces it with the
        // stats dialog titled course · live.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog stats = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看 30 人\n点赞 60 次\n评论 9 条\n时长 45 分钟", shadowOf(stats).getMessage().toString());
        assertEquals("物理 · 第3课", shadowOf(stats).getTitle().toString());
        // The positive button opens LivePostActivity, with the third live's id passed as a string
        // extra.
        stats.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(LivePostActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(String.valueOf(store.lives.get(2).id), room.getStringExtra(LivePostActivity.EXTRA_LIVE_ID));

        // "第2" matches only 第2课, and an unknown word empties the list before this tab's
        // failure-and-pull check.
        search(home, R.id.live_search, "第2");
        await(() -> count(home, R.id.live_list) == 1);
        assertEquals("第2课", text(list, 0, R.id.period_name));
        search(home, R.id.live_search, "化学");
        await(() -> count(home, R.id.live_list) == 0);
        failedFirstPageThenPullLoads(home, R.id.live_search, R.id.live_refresh, R.id.live_list, 3);
    }
}
