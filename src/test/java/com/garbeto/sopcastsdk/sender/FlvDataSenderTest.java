/*
 * Exercises FlvDataSender's bounded queue eviction, its bitrate monitor and the shutdown of its
 * writer thread. The tests reach into the sender's package-visible queue, counters, lock and
 * running flag directly. The monitor's decisions arrive as BitrateChangeEvent posts on the default
 * EventBus, and this class subscribes to them while the monitor test runs.
 */
package com.garbeto.sopcastsdk.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garbeto.sopcastsdk.BitrateChangeEvent;
import com.garbeto.sopcastsdk.config.SdkConstants;
import com.garbeto.sopcastsdk.flv.FlvPacker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlvDataSenderTest {

    private final LinkedBlockingQueue<Integer> bitrates = new LinkedBlockingQueue<>();

    /** A full queue (400) whose packets start with the given types, then type 1; data[0] = index. */
    private static FlvDataSender full(int... types) {
        FlvDataSender sender = new FlvDataSender();
        // (byte) i wraps past 127, but only the first few entries and the last one are ever read.
        for (int i = 0; i < 400; i++) {
            sender.enqueue(new FlvPacket(new byte[]{(byte) i}, (byte) (i < types.length ? types[i] : 1)));
        }
        return sender;
    }

    private static String head(FlvDataSender sender, int count) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Renders the head as type:index pairs such as "2:0 1:2".
            types.append(sender.queue.get(i).type).append(':').append(sender.queue.get(i).data[0]).append(' ');
        }
        return types.toString().trim();
    }

    @Test
    public void fullQueueEvictsByType() {
        // The first run of type 3 up to the next type 2 goes; type 1 between them stays.
        FlvDataSender sender = full(2, 3, 1, 3, 2, 3);
        // Queue head is 0:2 1:3 2:1 3:3 4:2 5:3; the type 3 entries at 1 and 3 leave, and 400 - 2
        // + 1 = 399.
        sender.enqueue(new FlvPacket(new byte[]{99}, (byte) 1));
        assertEquals(399, sender.queue.size());
        assertEquals("2:0 1:2 2:4 3:5", head(sender, 4));
        assertEquals(99, sender.queue.getLast().data[0]);
        assertEquals(399, sender.getStats().queueSize);

        // Without type 3 the first type 2 goes.
        sender = full(1, 2, 2);
        sender.enqueue(new FlvPacket(new byte[]{99}, (byte) 3));
        // Index 1, the first type 2, leaves, so 400 - 1 + 1 = 400.
        assertEquals("1:0 2:2 1:3", head(sender, 3));
        assertEquals(400, sender.queue.size());

        // Only type 1 queued: a new type 1 replaces the oldest, anything else is dropped.
        sender = full();
        sender.enqueue(new FlvPacket(new byte[]{99}, (byte) 1));
        sender.enqueue(new FlvPacket(new byte[]{98}, (byte) 2));
        // Index 0 left to make room for 99. The type 2 packet 98 never entered, so the tail is
        // still 99.
        assertEquals("1:1", head(sender, 1));
        assertEquals(99, sender.queue.getLast().data[0]);
        assertEquals(400, sender.queue.size());
    }

    @Subscribe
    public void onBitrate(BitrateChangeEvent event) {
        // Default EventBus delivery runs on the posting thread, so the blocking queue hands the
        // value to the test thread.
        bitrates.add(event.bitrate);
    }

    @Test
    public void monitorRaisesWhenKeepingUpAndLowersWhenFallingBehind() throws Exception {
        EventBus.getDefault().register(this);
        // The global value the monitor starts from; with nothing pending, the first event raises
        // 800 to 850.
        SdkConstants.bitrate = 800;
        FlvDataSender sender = new FlvDataSender();
        new BitrateMonitor(sender).start();
        assertEquals(Integer.valueOf(850), bitrates.poll(5, TimeUnit.SECONDS));

        // Packets keep arriving and none is sent.
        long end = System.currentTimeMillis() + 5000;
        Integer lowered = null;
        while (lowered == null && System.currentTimeMillis() < end) {
            // receivedCount grows by 20 about every 100 ms while nothing is sent, so the monitor
            // sees the backlog grow until it lowers the rate.
            sender.receivedCount.addAndGet(20);
            lowered = bitrates.poll(100, TimeUnit.MILLISECONDS);
        }
        sender.running = false;
        // The default bus is process-wide, so leaving this registered would catch events from
        // later tests.
        EventBus.getDefault().unregister(this);
        assertEquals(Integer.valueOf(700), lowered);
    }

    @Test
    public void writerEndsWhenStopCameBeforeItWaits() throws Exception {
        FlvDataSender sender = new FlvDataSender();
        FlvPacker packer = new FlvPacker();
        sender.setPacketSource(packer);
        PacketWriter writer = new PacketWriter(sender);
        // A daemon thread, so a writer that never ends cannot keep the JVM alive.
        writer.setDaemon(true);
        // Holding the lock parks the writer between its running check and its wait.
        sender.lock.lock();
        writer.start();
        // Busy-waits until the writer is blocked on the lock the test holds.
        while (!sender.lock.hasQueuedThread(writer)) {
            Thread.sleep(1);
        }
        // stop happens before the writer can reach its wait; once unlocked, it must still see the
        // stop and end.
        sender.stop();
        sender.lock.unlock();
        // A bounded wait; isAlive afterwards shows whether the writer ended.
        writer.join(2000);
        packer.release();
        assertFalse(writer.isAlive());
    }
}
