/*
 * Drives TeacherInfoModel and TeacherPresenter against a local EduServer started for each test,
 * whose base address reaches the app through the edu.server system property. Results go either to
 * a callback that records the TeacherInfo or "code message", or to a view lambda that records each
 * info shown. Server answers come back on background threads and are awaited with TestLoop.
 * Answers from the cache are asserted right after the call. The tests cover a fresh fetch, the
 * cache after the server stops, a server error, a network failure, and cancelling an answer
 * already posted.
 */
package com.quavivan.edu.live.teacher.model;

import static com.quavivan.edu.live.teacher.TestLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.contract.TeacherView;
import com.quavivan.edu.live.teacher.model.bean.TeacherInfo;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.presenter.TeacherPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.EduServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoModelTest {

    private EduServer server;
    private AppSession app;
    private final List<Object> answers = new ArrayList<>();

    /**
     * Success adds the info object and error adds the code and message joined by a space, so one
     * list keeps both kinds in order.
     */
    private final ResultCallback<TeacherInfo> callback = new ResultCallback<TeacherInfo>() {
        public void onSuccess(TeacherInfo info) {
            answers.add(info);
        }

        public void onError(int code, String message) {
            answers.add(code + " " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = EduServer.start(0);
        // Cleared in tearDown so the address does not leak into other tests.
        System.setProperty("edu.server", server.base);
        app = AppSession.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("edu.server");
    }

    private TeacherInfoModel model() {
        // Builds a new model each call, on the shared session's HTTP service and cache store.
        return new TeacherInfoModel(app.getHttpService(app), app.getCacheStore());
    }

    /** The signed-in teacher's info from the server, then from disk with the server gone. */
    @Test
    public void teacherInfoFromServerThenFromDisk() throws Exception {
        AccountRoutes accounts = AccountRoutes.of(server);
        // The course count 4 is checked later through getCourseCount.
        AccountRoutes.Teacher t = accounts.add("13800000001", "h", "Li Wen", "North School", "c.png", 4);
        User user = new User();
        user.setUid(t.uid);
        // The cookie of a signed-in session on this server.
        user.setCookie(accounts.signInSession(t));
        app.setSignedInUser(user);

        List<TeacherInfo> shown = new ArrayList<>();
        TeacherView view = shown::add;
        TeacherPresenter presenter = new TeacherPresenter(app.getHttpService(app), app.getCacheStore());
        presenter.attachView(view);
        presenter.fetchInfo();
        assertEquals(1, shown.size());
        // fetchInfo answers at once, and with nothing stored yet it shows null.
        assertNull(shown.get(0));

        // true makes it go to the server, so the answer arrives later on the main looper.
        presenter.fetchInfoWithRefresh(true);
        await(() -> shown.size() == 2);
        TeacherInfo info = shown.get(1);
        assertEquals("Li Wen", info.getName());
        assertEquals("North School", info.getOrganization());
        assertEquals("c.png", info.getCover());
        assertEquals(4, info.getCourseCount());

        // With the server gone, a third showing can only come from the stored copy, and it arrives
        // synchronously.
        server.stop();
        TeacherPresenter later = new TeacherPresenter(app.getHttpService(app), app.getCacheStore());
        later.attachView(view);
        later.fetchInfo();
        assertEquals("Li Wen", shown.get(2).getName());
        assertEquals(4, shown.get(2).getCourseCount());
    }

    @Test
    public void failedAnswerPassesServerCodeAndMessage() throws Exception {
        model().fetchInfoWithRefresh(true, callback);
        await(() -> answers.size() == 1);
        // No user is signed in here, so the server's code and message pass through unchanged.
        assertEquals(AccountRoutes.NOT_SIGNED_IN + " not signed in", answers.get(0));
        // A failed answer is not cached.
        model().fetchInfo(callback);
        // fetchInfo answers synchronously, so the second entry is there without waiting.
        assertNull(answers.get(1));
    }

    @Test
    public void networkFailureGivesCode3() throws Exception {
        server.stop();
        model().fetchInfoWithRefresh(false, callback);
        await(() -> answers.size() == 1);
        // With the server stopped before the call, the failure arrives as code 3 with the network
        // error text.
        assertEquals("3 网络异常", answers.get(0));
    }

    @Test
    public void cancelKeepsAnAnswerInFlightFromTheCallback() throws Exception {
        TeacherInfoModel model = model();
        model.fetchInfoWithRefresh(true, callback);
        // Wait until the answer waits on the main thread, then cancel before it is delivered.
        long end = System.currentTimeMillis() + 10000;
        // The looper stays idle until the background thread posts the answer.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        model.cancelRequests();
        // Runs what was posted before the cancel; it must not reach the callback.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits, then runs the looper again to catch an answer the background thread posted late.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
    }
}
