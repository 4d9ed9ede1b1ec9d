/*
 * Runs the live screen's helpers under Robolectric with no activity: DanmuPool's hand-out order,
 * DanmuManager's cap of five views in a LinearLayout with a waiting queue, UserListHelper editing
 * a list it shares with a LiveUserAdapter, and CountdownHelper's ticks. Each test builds fresh
 * helpers, so nothing carries over between tests. Work that is posted is driven by hand, either by
 * idling Robolectric's main looper or by advancing its clock.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.view.custom.danmu.CommentsDanmu;
import com.quavivan.edu.live.teacher.view.custom.danmu.Danmu;
import com.quavivan.edu.live.teacher.view.custom.danmu.MessageDanmu;
import com.quavivan.edu.live.teacher.widget.adapter.LiveUserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live screen's rules: danmu pool and cap, user list edits, countdown. */
@RunWith(RobolectricTestRunner.class)
public class LiveHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void poolHandsOutCommentsBeforeMessagesEachOldestFirst() {
        DanmuPool pool = new DanmuPool();
        Danmu m1 = new MessageDanmu(context), m2 = new MessageDanmu(context);
        Danmu c1 = new CommentsDanmu(context), c2 = new CommentsDanmu(context);
        // The views are recycled in mixed order with a null among them. The expected order below
        // shows that comments come out before messages, and each kind comes out in the order it
        // was recycled. The null is never handed out, and a fifth acquire on the emptied pool gets
        // null.
        for (Danmu d : new Danmu[]{m1, c1, m2, null, c2}) {
            pool.recycle(d);
        }
        for (Danmu d : new Danmu[]{c1, c2, m1, m2, null}) {
            assertSame(d, pool.acquire());
        }
    }

    @Test
    public void managerShowsFiveAndLetsOneWaitingInPerRemoval() {
        LinearLayout container = new LinearLayout(context);
        DanmuManager manager = new DanmuManager(container);
        // Seven messages: m0 to m4 fill the five slots while m5 and m6 wait. The empty message
        // added after them is neither shown nor queued, as the final removal proves.
        for (int i = 0; i < 7; i++) {
            manager.addMessage("m" + i);
        }
        manager.addMessage("");
        assertEquals(5, container.getChildCount());
        // Each removal of the oldest view lets the next waiting message in at index 4, m5 first
        // and then m6. With the queue empty, the third removal leaves four views.
        for (int i = 5; i < 7; i++) {
            manager.removeDanmuView((Danmu) container.getChildAt(0));
            assertEquals(5, container.getChildCount());
            assertEquals("m" + i, ((TextView) container.getChildAt(4)).getText().toString());
        }
        manager.removeDanmuView((Danmu) container.getChildAt(0));
        assertEquals(4, container.getChildCount());
    }

    @Test
    public void danmuShownTogetherDisappearTogether() throws Exception {
        LinearLayout container = new LinearLayout(context);
        DanmuManager manager = new DanmuManager(container);
        for (int i = 0; i < 5; i++) {
            manager.addMessage("m" + i);
        }
        // Each message stays 1500 ms; five shown at once are gone long before five delays.
        long end = System.currentTimeMillis() + 3000;
        // Polls on wall time in 10 ms steps and idles the main looper on each pass. The 3000 ms
        // budget is two stays, well short of the 7500 ms that five views leaving one after another
        // would need.
        while (container.getChildCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, container.getChildCount());
    }

    private static User user(int uid) {
        User u = new User();
        u.setUid(uid);
        return u;
    }

    @Test
    public void userListEditsInPlaceAndTellsTheAdapter() {
        List<User> users = new ArrayList<>();
        LiveUserAdapter adapter = new LiveUserAdapter(users);
        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The helper and the adapter are given the same list, so the adapter's count below follows
        // the helper's edits.
        UserListHelper helper = new UserListHelper(users, adapter);
        // Trace: [1, 2] is added, then 3 goes in front to give [3, 1, 2], then a second uid 1 also
        // goes in front to give [1, 3, 1, 2], so duplicates are kept. Each of these three edits
        // reaches the observer as onChanged, and the empty batch sends nothing.
        helper.addUsers(Arrays.asList(user(1), user(2)));
        helper.addUser(user(3));
        helper.addUser(user(1));
        helper.addUsers(new ArrayList<User>());
        assertEquals(3, changes[0]);
        // Only the first uid 1 is removed, which leaves [3, 1, 2]. A uid that is not present
        // returns false and notifies nothing, so the count reaches only 4.
        assertTrue(helper.removeUser(1));
        assertFalse(helper.removeUser(9));
        assertEquals(4, changes[0]);
        int[] uids = users.stream().mapToInt(User::getUid).toArray();
        assertEquals("[3, 1, 2]", Arrays.toString(uids));
        assertTrue(helper.containsUser(1));
        assertEquals(3, adapter.getItemCount());
        helper.clearUsers();
        assertEquals(0, helper.getUserCount());
    }

    @Test
    public void countdownTicksWholeSecondsAndIgnoresStartsWhileRunning() {
        CountdownHelper helper = new CountdownHelper();
        List<String> heard = new ArrayList<>();
        CountdownListener other = new CountdownListener() {
            public void onTick(long seconds) {
                heard.add("other");
            }

            public void onFinish() {
                heard.add("other");
            }
        };
        // With 2500 ms at 1000 ms steps, the ticks report the whole seconds left (2, 1, then 0)
        // before finishing. The restart from inside onFinish and the 9000 ms start made while
        // running are both ignored, since "other" is never heard. Afterwards the helper is not
        // running and its timer field is null.
        helper.start(2500, 1000, new CountdownListener() {
            public void onTick(long seconds) {
                heard.add(String.valueOf(seconds));
            }

            public void onFinish() {
                heard.add("end");
                helper.start(1000, 1000, other);
            }
        });
        helper.start(9000, 1000, other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("2", "1", "0", "end"), heard);
        assertFalse(helper.isRunning());
        assertNull(helper.timer);
    }
}
