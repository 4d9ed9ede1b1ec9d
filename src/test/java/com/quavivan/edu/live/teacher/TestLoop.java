/*
 * Both helpers run Robolectric's paused main looper from the test thread with
 * shadowOf(Looper.getMainLooper()).idle(), so tasks that background work posted there run before
 * the tests assert.
 */
package com.quavivan.edu.live.teacher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/**
 * The waits the tests share: answers come on background threads and reach the screens through the
 * paused main looper, which these run meanwhile.
 */
public final class TestLoop {

    private TestLoop() {
    }

    /** Runs the main looper until the condition holds (at most 10 s); asks the condition once per turn. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // A ten-second deadline; once it passes, the last check decides, and assertTrue fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        // The condition is checked first, so one that already holds returns without a looper turn.
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads time to post more work.
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** A tap, and what it posts to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
