/*
 * Runs LFLiveView under Robolectric against a local EduServer. setUp shadows a back camera, video
 * and audio encoders with fixed outputs and a paced microphone, then collects listener states,
 * errors, stop reasons and EventBus statistics and bitrate events into heard, in arrival order.
 * The tests drive the view with start, stop, pause and fed preview frames, and make the server
 * close, kick or drop the room through LiveUploadRoutes. They check heard, the view's state, the
 * FLV the server received (split up by tags()) and the error and statistics reports it got.
 */
package com.garbeto.sopcastsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.garbeto.sopcastsdk.camera.CameraHolder;
import com.garbeto.sopcastsdk.config.SdkConstants;
import com.garbeto.sopcastsdk.entity.ServerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.EduServer;
import server.LiveUploadRoutes;

/** The live view's connect, upload and report flow against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveFlowTest {
    private static final byte[] SPS_PPS_IDR = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1E, 0x11,
            0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, 0, 0, 1, 0x65, 1, 2, 3};
    private static final byte[] SLICE = {0, 0, 0, 1, 0x41, 4, 5};

    private EduServer server;
    private LiveUploadRoutes uploads;
    private LFLiveView view;
    /**
     * Counts video encoder outputs over the whole test, so the 15-output cycle goes on across
     * reconnects instead of starting again.
     */
    private int frames;
    /**
     * Read on every encoder call, so reassigning it mid-test changes the size of later outputs
     * only.
     */
    private byte[] slice = SLICE;
    /**
     * Callbacks add from other threads while the test thread reads. The copy-on-write list lets
     * streams, indexOf and subList run while adds happen.
     */
    final List<Object> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = EduServer.start(0);
        // The property carries the started server's base; tearDown clears it.
        System.setProperty("edu.server", server.base);
        uploads = LiveUploadRoutes.of(server);
        // The host's part: one back camera, an H.264 and an AAC codec, a microphone.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 17,
                (in, out) -> out.put(frames++ % 15 == 0 ? SPS_PPS_IDR : slice)));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 10,
                (in, out) -> out.put(new byte[]{0x21, 0x10, 0x05})));
        // Each read sleeps 20 ms and reports the whole request as filled, leaving the buffer as it
        // was. This paces audio like a live microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new LFLiveView(activity);
        activity.setContentView(view);
        // Runs what attaching the view posted to the main looper before the test configures it.
        idle();
        // The second argument, room-7, is the room that every upload and report in these tests is
        // looked up by.
        view.setServerInfo(new ServerInfo("device-1", "room-7", "app-1", "user-9"));
        view.setLiveListener(new LiveListener() {
            public void onStateChanged(LiveState state) {
                heard.add(state);
            }

            public void onError(LiveError error) {
                heard.add(error);
            }

            public void onStop(StopReason reason) {
                heard.add(reason);
            }
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        view.releaseLive();
        server.stop();
        System.clearProperty("edu.server");
        ShadowMediaCodec.clearCodecs();
        ShadowAudioRecord.clearSource();
        // Sets the static back to 10000, so the shortened timeout from the reconnect test does not
        // carry into later tests.
        SdkConstants.reconnectTimeout = 10000;
    }

    @Subscribe
    public void onStatistics(StatisticsEvent event) {
        heard.add(event);
    }

    @Subscribe
    public void onBitrate(BitrateEvent event) {
        heard.add(event);
    }

    private static void idle() {
        // Runs every task due on the paused main looper; posted view callbacks happen only in
        // these calls and in idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 polls with 10 ms sleeps, about 10 s plus idle time. Each poll idles the main
        // looper so posted callbacks can change the condition.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        // A condition still false after the last idle fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private void goLive() throws InterruptedException {
        view.start();
        waitFor(() -> view.state == LiveState.LIVING);
        // Three preview frames give the encoder input right after LIVING.
        feedFrames(3);
    }

    private void feedFrames(int count) throws InterruptedException {
        com.garbeto.sopcastsdk.camera.CameraInfo size = CameraHolder.getInstance().getCameraInfo();
        for (int i = 0; i < count; i++) {
            shadowOf(CameraHolder.getInstance().getCamera())
                    .invokePreviewCallback(new byte[size.cameraWidth * size.cameraHeight * 3 / 2]);
            Thread.sleep(30);
        }
    }

    private long reports(String code) {
        // Calling equals on code means a report without a code field simply does not match.
        return uploads.errorReports.stream().filter(r -> code.equals(r.get("code"))).count();
    }

    /** Tag types and first data bytes of an FLV stream, in order. */
    private static List<String> tags(byte[] flv) {
        ByteBuffer bb = ByteBuffer.wrap(flv);
        // Checks the file signature's first byte; everything before position 13 is treated as the
        // file header.
        assertEquals('F', bb.get());
        bb.position(13);
        List<String> tags = new ArrayList<>();
        // 15 bytes is the smallest tag: an 11-byte header plus the 4-byte length after the data.
        while (bb.remaining() >= 15) {
            int start = bb.position();
            // The type is the low five bits of the first byte.
            int type = bb.get() & 0x1F;
            // The data size is the next three bytes, big-endian.
            int size = ((bb.get() & 0xFF) << 16) | ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
            // The label is the type plus the first two data bytes as two lowercase hex digits
            // each; a Byte formats unsigned, so byte 0xA2 gives a2.
            tags.add(type == 18 ? "meta" : String.format("%d:%02x%02x", type, flv[start + 11], flv[start + 12]));
            bb.position(start + 11 + size);
            // Each tag must be followed by its own length, e.g. for size 32 the int after the data
            // is 43, and the next tag starts 47 bytes after this one.
            assertEquals(11 + size, bb.getInt());
        }
        return tags;
    }

    @Test
    public void startStreamsFlvThenStops() throws Exception {
        goLive();
        waitFor(() -> !uploads.uploads("room-7").isEmpty()
                && tags(uploads.uploads("room-7").get(0).flv()).contains("8:a201"));
        // The first two states heard must be CONNECTING, then LIVING.
        assertEquals(LiveState.CONNECTING, heard.get(0));
        assertEquals(LiveState.LIVING, heard.get(1));
        List<String> tags = tags(uploads.uploads("room-7").get(0).flv());
        // header, metadata, AVC config, AAC config, then the key frame before anything else
        assertEquals(List.of("meta", "9:1700", "8:a200", "9:1701"), tags.subList(0, 4));
        // The first statistics report is the start event for room-7.
        Map<String, String> start = uploads.statisticsReports.get(0);
        assertEquals("start", start.get("event"));
        assertEquals("room-7", start.get("room_id"));

        // Moves the main looper's clock on two seconds, so timed statistics and bitrate posts
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(heard.stream().filter(e -> e instanceof StatisticsEvent).count() >= 1);
        StatisticsEvent stats = (StatisticsEvent) heard.stream().filter(e -> e instanceof StatisticsEvent).findFirst().get();
        assertEquals(SdkConstants.sdkVersion, stats.statistics.sdkVersion);
        assertTrue(heard.stream().anyMatch(e -> e instanceof BitrateEvent));

        view.stop();
        // Stopping must close the server-side upload before the state and stop reason are checked.
        waitFor(() -> !uploads.uploads("room-7").get(0).open);
        assertEquals(LiveState.IDLE, view.state);
        assertTrue(heard.contains(StopReason.USER_STOP));
    }

    @Test
    public void uploadUrlErrorCodeFailsAndReports202() throws Exception {
        uploads.closeRoom("room-7");
        view.start();
        // A closed room fails the upload URL request. Exactly one 202 report is required, and the
        // view must be back to IDLE.
        waitFor(() -> heard.contains(LiveError.GET_UPLOAD_URL_FAIL) && reports("202") == 1);
        assertEquals(LiveState.IDLE, view.state);
    }

    @Test
    public void refusedHandshakeFailsAuthAndReports204() throws Exception {
        uploads.kick("room-7");
        view.start();
        waitFor(() -> heard.contains(LiveError.AUTH_FAIL) && reports("204") == 1);
        // A handshake refused before any upload opened leaves no upload recorded for the room.
        assertTrue(uploads.uploads("room-7").isEmpty());
    }

    @Test
    public void closedSocketReconnectsThenTimesOutWith205() throws Exception {
        // A 1500 ms reconnect timeout lets the timeout fire well inside waitFor's roughly 10 s
        // budget.
        SdkConstants.reconnectTimeout = 1500;
        goLive();
        uploads.kick("room-7");
        // Kicking the room while live must first lead to RECONNECTING, and only later to the
        // timeout error with one 205 report.
        waitFor(() -> heard.contains(LiveState.RECONNECTING));
        waitFor(() -> heard.contains(LiveError.RECONNECT_TIMEOUT) && reports("205") == 1);
        assertEquals(LiveState.IDLE, view.state);
    }

    @Test
    public void droppedUploadReconnectsWithFreshStatsFromKeyFrame() throws Exception {
        // Arrays.copyOf pads the slice with zeros to 50,000 bytes, so a few frames push the first
        // upload past 200,000 bytes.
        slice = Arrays.copyOf(SLICE, 50_000);
        goLive();
        feedFrames(10);
        waitFor(() -> uploads.uploads("room-7").get(0).flv().length > 200_000);
        // Advances the clock one second while the large slices are still in the stream, before the
        // upload is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        uploads.drop("room-7");
        waitFor(() -> heard.contains(LiveState.RECONNECTING)
                && heard.lastIndexOf(LiveState.LIVING) > heard.indexOf(LiveState.RECONNECTING));
        // Later slices are small again. A bitrate measured against the byte count from before the
        // drop would then come out negative, which the loop below rejects.
        slice = SLICE;
        // Only events heard after the reconnect are checked.
        int reconnected = heard.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<Object> after = heard.subList(reconnected, heard.size());
        assertTrue(after.stream().anyMatch(e -> e instanceof StatisticsEvent));
        for (Object e : after) {
            if (e instanceof StatisticsEvent) {
                String bitrate = ((StatisticsEvent) e).statistics.bitrate;
                // The bitrate string is the assertion message, so a failure prints its value.
                assertTrue(bitrate, !bitrate.startsWith("-"));
            }
        }

        // 16 frames are more than the 15-output encoder cycle, so the SPS_PPS_IDR output comes
        // round at least once in the new upload.
        feedFrames(16);
        waitFor(() -> uploads.uploads("room-7").size() == 2
                && tags(uploads.uploads("room-7").get(1).flv()).contains("9:1701"));
        List<String> tags = tags(uploads.uploads("room-7").get(1).flv());
        // The second upload must open with the same four tags as the first.
        assertEquals(List.of("meta", "9:1700", "8:a200", "9:1701"), tags.subList(0, 4));
    }

    @Test
    public void backgroundKillClosesLiveView() throws Exception {
        goLive();
        view.pause();
        // Advancing the clock by exactly backgroundKillDelay after pause lets the delayed kill
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConstants.backgroundKillDelay));
        assertEquals(LiveState.IDLE, view.state);
        assertTrue(heard.contains(StopReason.BACKGROUND_KILL));
    }
}
