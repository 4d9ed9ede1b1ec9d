/*
 * Checks the paging rules that the list screens share: PagingState's page number and has-more
 * flag, RefreshLoadController's guards on refresh and load-more, LoadMoreScrollListener's
 * end-of-list trigger, and HeaderFooterAdapter's extra rows. setUp places a RecyclerView of 30
 * courses, one full page, inside the SwipeRefreshLayout of a running activity. It wires the
 * controller to a PagingListener that only records call names. That listener never ends a load, so
 * the controller stays loading until finishLoading is called, which is what makes the guards
 * visible.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;
import com.quavivan.edu.live.teacher.widget.adapter.UserCourseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagingRulesTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Course> items = new ArrayList<>();
    private UserCourseAdapter adapter;
    private RecyclerView list;
    private SwipeRefreshLayout refresh;
    private RefreshLoadController<Course> controller;
    /**
     * Records "refresh" or "more" in the order the controller asks; the tests check both the count
     * and the order.
     */
    private final PagingListener recorder = new PagingListener() {
        public void onRefresh() {
            calls.add("refresh");
        }

        public void onLoadMore() {
            calls.add("more");
        }
    };

    @Before
    public void setUp() {
        // A set-up activity gives the views a window, so the list can lay out and scroll to
        // positions.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refresh = new SwipeRefreshLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        refresh.addView(list);
        activity.setContentView(refresh);
        for (int i = 0; i < 30; i++) {
            items.add(new Course());
        }
        adapter = new UserCourseAdapter(items, null);
        list.setAdapter(adapter);
        controller = new RefreshLoadController<>(refresh, list, adapter, recorder);
        // Runs the first layout pass before any test reads positions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn() {
        User user = new User();
        // Only a cookie is set on the user; that is enough for the controller to accept loads
        // below.
        user.setCookie("SESSIONID=x");
        AppSession.getInstance().setSignedInUser(user);
    }

    @Test
    public void pageAdvancesAndOnlyAFullPageHasMore() {
        PagingState<Course> state = new PagingState<>();
        // A page of 30 is full, so the page moves from 1 to 2 and more is expected. A page of 29
        // moves it to 3 and ends paging. Even an empty page advances the counter, to 4, and clears
        // the flag set just before. reset goes back to page 1 with no more pages.
        state.onDataLoaded(items);
        assertEquals(2, state.getPage());
        assertTrue(state.isHasMore());
        state.onDataLoaded(items.subList(0, 29));
        assertEquals(3, state.getPage());
        assertFalse(state.isHasMore());
        state.setHasMore(true);
        state.onDataLoaded(Collections.<Course>emptyList());
        assertEquals(4, state.getPage());
        assertFalse(state.isHasMore());
        state.reset();
        assertEquals(1, state.getPage());
        assertFalse(state.isHasMore());
    }

    @Test
    public void loadMoreNeedsSignInNoLoadInFlightAndMorePages() {
        // While signed out, load-more only shows the sign-in toast and never reaches the listener.
        controller.loadMore();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        signIn();
        // During the load the footer row appears at position 30, right after the 30 items.
        controller.loadMore();
        assertEquals(Collections.singletonList("more"), calls);
        assertTrue(adapter.isFooterEnabled());
        assertEquals(HeaderFooterAdapter.TYPE_FOOTER, adapter.getItemViewType(30));
        // A second load-more and a refresh are both dropped while a load is in flight. Idling lets
        // any posted work run before the calls are counted.
        controller.loadMore();
        controller.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        // A pull meanwhile is ignored too, and its spinner stops.
        refresh.setRefreshing(true);
        controller.onRefresh();
        assertEquals(1, calls.size());
        assertFalse(refresh.isRefreshing());

        controller.finishLoading();
        assertFalse(adapter.isFooterEnabled());
        // With no more pages, load-more is refused even though nothing is loading.
        controller.setHasMore(false);
        controller.loadMore();
        assertEquals(1, calls.size());

        // Refresh is still allowed with has-more off. It turns the spinner on, and finishLoading
        // turns the spinner off and clears loading.
        controller.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refresh", calls.get(1));
        assertTrue(refresh.isRefreshing());
        controller.finishLoading();
        assertFalse(refresh.isRefreshing());
        assertFalse(controller.isLoading());
    }

    @Test
    public void refreshRunsWithoutARefreshLayout() {
        signIn();
        // With a null SwipeRefreshLayout the controller still asks the listener to refresh and can
        // still finish.
        RefreshLoadController<Course> bare = new RefreshLoadController<>(null, list, adapter, recorder);
        bare.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("refresh"), calls);
        bare.finishLoading();
        assertFalse(bare.isLoading());
    }

    @Test
    public void scrollStopAtTheEndLoadsMoreElsewhereShowsTheFooter() {
        signIn();
        LoadMoreScrollListener listener = new LoadMoreScrollListener(controller);
        // At the top of the 30-row list, a scroll stop does not load, but it does turn the footer
        // on.
        listener.onScrolled(list, 0, 0);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(calls.isEmpty());
        assertTrue(adapter.isFooterEnabled());

        // Position 30 is the footer row that was just shown, the end of the list. A drag there
        // asks for nothing; only the idle state that follows loads more.
        list.scrollToPosition(30);
        shadowOf(Looper.getMainLooper()).idle();
        listener.onScrolled(list, 0, 0);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        assertTrue(calls.isEmpty());
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Collections.singletonList("more"), calls);
        // Still loading: the footer stays.
        assertTrue(adapter.isFooterEnabled());
    }

    @Test
    public void headerShiftsItemsAndFooterFollowsTheLast() {
        // An anonymous subclass sets the protected headerEnabled flag in its initializer. Three
        // items plus the header make 4 rows, with the header at 0 and the first item at 1 as view
        // type 0. A footer layout of -1 or 0 leaves no footer row, while a real layout id adds one
        // after the last item, at 4.
        HeaderFooterAdapter<Course> a = new UserCourseAdapter(items.subList(0, 3), null) {
            {
                headerEnabled = true;
            }
        };
        assertEquals(4, a.getItemCount());
        assertEquals(HeaderFooterAdapter.TYPE_HEADER, a.getItemViewType(0));
        assertEquals(0, a.getItemViewType(1));
        a.setFooterLayout(-1);
        assertEquals(4, a.getItemCount());
        a.setFooterLayout(R.layout.layout_item_footer);
        assertEquals(5, a.getItemCount());
        assertEquals(HeaderFooterAdapter.TYPE_FOOTER, a.getItemViewType(4));
        a.setFooterLayout(0);
        assertEquals(4, a.getItemCount());
    }
}
