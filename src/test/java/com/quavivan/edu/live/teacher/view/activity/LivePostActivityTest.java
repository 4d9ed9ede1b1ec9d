/*
 * Drives the live broadcast screen under Robolectric against a local server, with a shadowed
 * device of two cameras, a video and an audio encoder, and a paced microphone. setUp installs that
 * device and the server before any test runs. Each test then calls open to build the screen for
 * one room and either posts room events through the server or pushes camera frames. The waitFor
 * loop alternates between advancing the main looper's virtual clock and sleeping in real time, so
 * background streaming threads and looper-posted work can both progress. tearDown tears the screen
 * down before the server stops and clears the static shadow state.
 */
package com.quavivan.edu.live.teacher.view.activity;

import butterknife.internal.Clicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garbeto.sopcastsdk.LiveState;
import com.garbeto.sopcastsdk.camera.CameraHolder;
import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.model.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.AccountRoutes;
import server.ChapterRoutes;
import server.EduServer;
import server.LiveUploadRoutes;
import server.RoomRoutes;

/** The live screen against the server stand-in (upload and room events). */
@RunWith(RobolectricTestRunner.class)
public class LivePostActivityTest {
    /**
     * The live id passed in the intent by open(boolean), and the room that post() sends events to.
     */
    private static final String ROOM = "live-12";
    private EduServer server;
    private LiveUploadRoutes uploads;
    private ActivityController<LivePostActivity> controller;
    private LivePostActivity a;
    /**
     * Written by the video encoder callback and read by the test thread, so volatile makes the
     * last input size visible to the assertion.
     */
    private volatile int encoded;

    @Before
    public void setUp() throws Exception {
        Clicks.enable();
        server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        uploads = LiveUploadRoutes.of(server);
        // The device: a back and a front camera, the two encoders, a microphone (see LiveFlowTest).
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The fixed bytes every video encode writes out, whatever frame came in.
        byte[] frame = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1E, 0x11, 0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, 0, 0, 1, 0x65, 1};
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 10,
                (in, out) -> {
                    // Only the input size is recorded, which lets a test tell which camera's frame
                    // size reached the encoder.
                    encoded = in.remaining();
                    out.put(frame);
                }));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 10,
                (in, out) -> out.put(new byte[]{0x21, 0x10})));
        // Each read sleeps about 20 ms and reports the whole requested size as filled, so the
        // recording thread is paced instead of spinning.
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
    }

    @After
    public void tearDown() {
        // The screen goes through pause, stop and destroy, and posted work is run while the server
        // is still up, so shutdown requests can still reach it.
        controller.pause().stop().destroy();
        idle();
        server.stop();
        System.clearProperty("edu.server");
        // Codec and audio-source registrations are static shadow state, so clearing them keeps one
        // test's device out of the next.
        ShadowMediaCodec.clearCodecs();
        ShadowAudioRecord.clearSource();
    }

    private LivePostActivity open(boolean pilot) {
        return open(new Intent(RuntimeEnvironment.getApplication(), LivePostActivity.class)
                .putExtra(LivePostActivity.EXTRA_LIVE_ID, ROOM).putExtra(LivePostActivity.EXTRA_PILOT, pilot));
    }

    private LivePostActivity open(Intent intent) {
        controller = Robolectric.buildActivity(LivePostActivity.class, intent).setup();
        // The screen is also stored in field a, which goLive, swipe and the assertions read.
        return a = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The loop runs at most 500 rounds; each one advances virtual time by 100 ms and sleeps 20 ms
     * of real time. That bounds the wait at about 50 s virtual and 10 s real, after which the
     * final assert fails the test.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private void post(String type, String... kv) {
        postTo(ROOM, type, kv);
    }

    /**
     * kv holds alternating keys and values, e.g. ("uid","1","name","Ann") gives {uid=1, name=Ann}.
     * The server must answer code 0, so a rejected event fails the test right away.
     */
    private void postTo(String room, String type, String... kv) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        assertEquals(0, RoomRoutes.of(server).post(room, type, params).get("code"));
    }

    private long reports(String code) {
        // Counts only the upload error reports whose "code" entry equals the given string.
        return uploads.errorReports.stream().filter(r -> code.equals(r.get("code"))).count();
    }

    private void goLive() throws InterruptedException {
        click(a.mBtnStartLive);
        // Both the stream state and the stop button must be up, because the stop button can show
        // before the stream is actually live.
        waitFor(() -> a.mLFLiveView.getState() == LiveState.LIVING && a.mBtnStopLive.isShown());
        assertFalse(a.mBtnStartLive.isShown());
    }

    @Test
    public void startStreamsSwitchesCameraAndFlashThenStopEnds() throws Exception {
        // The front camera gets an extra 320x240 preview size and is released before the screen
        // opens its own camera.
        Camera front = Camera.open(1); // its preview is smaller
        shadowOf(front.getParameters()).initSupportedPreviewSizes();
        shadowOf(front.getParameters()).addSupportedPreviewSize(320, 240);
        front.release();
        open(false);
        goLive();
        Camera camera = CameraHolder.getInstance().getCamera();
        for (int i = 0; i < 3; i++) {
            // 640*480*3/2 = 460800 bytes is the size of a 640x480 frame at 1.5 bytes per pixel.
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            Thread.sleep(30);
        }
        // An FLV stream starts with a 9-byte header plus a 4-byte previous-tag size, 13 bytes in
        // all. More than 13 bytes therefore means at least one media tag was uploaded.
        waitFor(() -> !uploads.uploads(ROOM).isEmpty() && uploads.uploads(ROOM).get(0).flv().length > 13);

        click(a.mIvLightSwitch);
        assertTrue(a.mIvLightSwitch.isSelected());
        assertEquals("torch", camera.getParameters().getFlashMode());
        click(a.mIvCameraSwitch);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraHolder.getInstance().getCameraInfo().facing);
        // After the switch to the front camera, the torch button shows as off again.
        assertFalse(a.mIvLightSwitch.isSelected());
        // The encoder now takes the front camera's frames.
        shadowOf(CameraHolder.getInstance().getCamera()).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        // 320*240*3/2 = 115200 bytes, which differs from the back camera's 460800, so equality
        // shows that the front frame reached the encoder.
        assertEquals(320 * 240 * 3 / 2, encoded);

        click(a.mBtnStopLive);
        // Stopping must close the room's upload and finish the screen.
        waitFor(() -> !uploads.uploads(ROOM).get(0).open && a.isFinishing());
    }

    /** A created lesson's start button opens this screen for the lesson's room: it streams there and shows its events. */
    @Test
    public void createdLessonGoesLiveInItsRoom() throws Exception {
        ChapterRoutes.of(server).addCourse(7, "Algebra");
        AccountRoutes accounts = AccountRoutes.of(server);
        User me = new User();
        // The signed-in user carries a server session cookie, so the create screen's request is
        // accepted.
        me.setCookie(accounts.signInSession(accounts.add("13800000001", "h", "Li Wen", "North School", "c.png", 1)));
        AppSession.getInstance().setSignedInUser(me);
        CreateLiveActivity c = Robolectric.buildActivity(CreateLiveActivity.class,
                new Intent().putExtra(CreateLiveActivity.EXTRA_COURSE_ID, 7)).setup().get();
        c.mEtChapterName.setText("Fractions");
        c.setStartTime("今天", 0);
        click(c.mBtnStartLive);
        waitFor(c::isFinishing);
        // The room is read from the chapter the server stored for course 7, so the test follows
        // whatever room the server assigned.
        String room = (String) ChapterRoutes.of(server).chapters.get(7).get(0).get("room");
        // The join is posted before the screen opens, so the first poll already reports one
        // viewer.
        postTo(room, "join", "uid", "1", "name", "Ann");
        // The screen is opened with the intent the create screen actually started, so the extras
        // under test are the real ones.
        open(shadowOf(c).getNextStartedActivity());
        assertFalse(a.mRlPilot.isShown());
        waitFor(() -> text(a.mTvUserCount).equals("1人在线"));
        goLive();
        shadowOf(CameraHolder.getInstance().getCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor(() -> !uploads.uploads(room).isEmpty() && uploads.uploads(room).get(0).flv().length > 13);
    }

    @Test
    public void roomEventsShowUsersLikesAndAtMostFiveBubbles() throws Exception {
        // Three joins minus one leave leave users 1 and 3, and two likes give "2赞". The four
        // comments and two messages make six bubbles for a limit of five, so comments c0 to c3
        // fill slots 0 to 3, m0 takes slot 4 and m1 waits.
        post("join", "uid", "1", "name", "Ann");
        post("join", "uid", "2", "name", "Bo");
        post("join", "uid", "3", "name", "Cy");
        post("leave", "uid", "2");
        post("like", "uid", "1");
        post("like", "uid", "3");
        for (int i = 0; i < 4; i++) {
            post("comment", "uid", "1", "content", "c" + i);
        }
        post("message", "content", "m0");
        post("message", "content", "m1");
        open(false);
        waitFor(() -> text(a.mTvGoodCount).equals("2赞"));
        assertEquals("2人在线", text(a.mTvUserCount));
        assertEquals(2, a.mRvUsers.getAdapter().getItemCount());
        assertEquals(5, a.mLlMessagesContainer.getChildCount());
        assertEquals("m0", text((TextView) a.mLlMessagesContainer.getChildAt(4)));
        // m0 fades after 1.5 s; the waiting m1 takes its place.
        waitFor(() -> text((TextView) a.mLlMessagesContainer.getChildAt(4)).equals("m1"));
        assertEquals(5, a.mLlMessagesContainer.getChildCount());

        // Later events come with the next polls.
        post("join", "uid", "4", "name", "Di");
        // Di joins and Ann leaves, so the count stays at two online while the like from user 4
        // raises the likes to three.
        post("leave", "uid", "1");
        post("like", "uid", "4");
        waitFor(() -> text(a.mTvGoodCount).equals("3赞"));
        assertEquals("2人在线", text(a.mTvUserCount));
        assertEquals(2, a.mRvUsers.getAdapter().getItemCount());
    }

    @Test
    public void pilotShowsTipsAndCountsDownThenStops() throws Exception {
        open(true);
        assertTrue(a.mRlPilot.isShown());
        assertEquals("试播模式：开始后可试播180秒，结束后自动停止", text(a.mTvPilotTips));
        goLive();
        // Counting down: a whole number of seconds below 180 is left.
        waitFor(() -> text(a.mTvPilotTips).matches("试播中，剩余1[0-7][0-9]秒"));
        // Advancing the virtual clock by the full trial length lets the countdown run out without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LivePostActivity.PILOT_SECONDS));
        waitFor(() -> a.isFinishing() && a.mLFLiveView.getState() == LiveState.IDLE);
    }

    @Test
    public void refusedUploadShowsErrorAndRetryTriesAgain() throws Exception {
        // With the room closed, upload is refused and the screen reports code "202". The retry
        // must produce a second report and the error panel again.
        uploads.closeRoom(ROOM);
        open(false);
        click(a.mBtnStartLive);
        waitFor(() -> a.mRlError.isShown() && reports("202") == 1);
        assertEquals("获取直播地址失败", text(a.mTvPlayErrorTips));
        assertFalse(a.mBtnStartLive.isShown());
        click(a.mBtnPlayRetry);
        waitFor(() -> a.mRlError.isShown() && reports("202") == 2);
    }

    @Test
    public void connectingShowsLoadingAndReconnectingBuffering() {
        open(false);
        // The state callback is driven directly, so no stream or upload is involved.
        a.onStateChanged(LiveState.CONNECTING);
        assertTrue(a.mRlInitLoading.isShown());
        a.onStateChanged(LiveState.RECONNECTING);
        assertFalse(a.mRlInitLoading.isShown() || a.mBtnStartLive.isShown());
        assertTrue(a.mProbarBuffering.isShown() && a.mBtnStopLive.isShown());
    }

    /**
     * A three-event gesture starts at (160,200), passes the halfway point at +20 ms and ends at
     * +40 ms. The result is whether the overlay container is shown afterwards.
     */
    private boolean swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 160, y = 200;
        View v = a.mLFLiveView;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        return a.mRlAllViews.isShown();
    }

    /** Sideways flings over a sixth of the width hide (right) or show (left); others do nothing. */
    @Test
    public void slideHidesAndShowsOverlays() {
        open(false);
        // A 150-pixel right fling hides the overlays and brings up the slide hint.
        assertFalse(swipe(150, 10));
        assertTrue(a.mIvSlide.isShown());
        // A 20-pixel left move is too short, so the overlays stay hidden.
        assertFalse(swipe(-20, 0));
        // Mostly vertical movement is not taken as a sideways fling.
        assertFalse(swipe(-100, 150));
        assertTrue(swipe(-150, 10));
        assertFalse(a.mIvSlide.isShown());
        // With the touch handler disabled, even a right fling that hid the overlays earlier leaves
        // them shown.
        a.touchHandler.setEnabled(false);
        assertTrue(swipe(150, 0));
    }
}
