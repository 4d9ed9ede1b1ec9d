/*
 * Runs LiveListPresenter and CoursePresenter against one local EduServer. Their views append every
 * error message, and the stats progress show and hide, to a single list, so the list records both
 * content and order. The server is stopped in a finally block, and a last search against the
 * stopped address checks the network error path.
 */
package com.quavivan.edu.live.teacher.presenter;

import static com.quavivan.edu.live.teacher.TestLoop.await;
import static org.junit.Assert.assertEquals;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.contract.CourseView;
import com.quavivan.edu.live.teacher.contract.LiveListView;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.model.bean.Live;
import com.quavivan.edu.live.teacher.model.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.AccountRoutes;
import server.EduServer;

/** Search and stats errors reach the view as their message; the stats progress is hidden first. */
@RunWith(RobolectricTestRunner.class)
public class ListErrorsTest {

    private final List<String> shown = new ArrayList<>();

    @Test
    public void searchAndStatsErrorsReachTheView() throws Exception {
        EduServer server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        // The singleton session shared by both presenters.
        AppSession app = AppSession.getInstance();
        LiveListPresenter lives = new LiveListPresenter(app.getHttpService(app), app.getCacheStore());
        lives.attachView(new LiveListView() {
            public void showLives(List<Live> list) { }
            public void showSearchedLives(List<Live> list) { }
            public void showLiveError(String message) { shown.add(message); }
            public void showStatsProgress() { shown.add("progress"); }
            public void hideStatsProgress() { shown.add("hide"); }
            public void showLiveStats(Map<String, String> stats) { }
        });
        CoursePresenter courses = new CoursePresenter(app.getHttpService(app), app.getCacheStore());
        courses.attachView(new CourseView() {
            public void showCourses(List<Course> list) { }
            public void showSearchedCourses(List<Course> list) { }
            public void showCourseError(String message) { shown.add(message); }
        });
        try {
            // No one is signed in yet, so the search fails with the server's message.
            courses.searchCourses(0, 1, 30, "", true);
            await(() -> shown.size() >= 1);
            assertEquals("not signed in", shown.get(0));

            AccountRoutes accounts = AccountRoutes.of(server);
            AccountRoutes.Teacher t = accounts.add("13800000002", "h", "Zhao", "East", null, 0);
            User user = new User();
            // Only the cookie is set; no uid.
            user.setCookie(accounts.signInSession(t));
            app.setSignedInUser(user);
            // The server has no live for these arguments and answers "no such live".
            lives.loadLiveStats(7, 1007);
            await(() -> shown.size() >= 4);
            // Index 0 is the earlier search error, so the stats entries are at 1 to 3: progress
            // shown, progress hidden, then the message.
            assertEquals(Arrays.asList("progress", "hide", "no such live"), shown.subList(1, 4));
        } finally {
            // Stops the server even if an assertion above fails.
            server.stop();
        }
        // edu.server still names the stopped server, so no request leaves this machine.
        courses.searchCourses(0, 1, 30, "", true);
        await(() -> shown.size() >= 5);
        // Index 4 is the network failure message from the stopped server.
        assertEquals("网络异常", shown.get(4));
        System.clearProperty("edu.server");
    }
}
