/*
 * Drives one live broadcast screen. LFLiveView reports state, errors and stops through
 * LiveListener; showState maps each state onto the loading, buffering, start and stop views, and
 * every stop ends the screen. Separately, pollTask asks LiveRoomModel for room events after the
 * last seen sequence number. Each answer, success or error, posts the next request a second later,
 * so polling never overlaps itself until onDestroy breaks the chain. A pilot live adds a
 * CountdownHelper that starts when the state reaches LIVING and stops the live when it runs out.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garbeto.sopcastsdk.LFLiveView;
import com.garbeto.sopcastsdk.LiveError;
import com.garbeto.sopcastsdk.LiveListener;
import com.garbeto.sopcastsdk.LiveState;
import com.garbeto.sopcastsdk.StopReason;
import com.garbeto.sopcastsdk.entity.ServerInfo;
import com.quavivan.edu.live.teacher.support.http.RequestManager;
import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.LiveRoomModel;
import com.quavivan.edu.live.teacher.model.bean.Comments;
import com.quavivan.edu.live.teacher.model.bean.RoomEvent;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.presenter.helper.CountdownHelper;
import com.quavivan.edu.live.teacher.presenter.helper.CountdownListener;
import com.quavivan.edu.live.teacher.presenter.helper.DanmuManager;
import com.quavivan.edu.live.teacher.presenter.helper.SlideGuestureHelper;
import com.quavivan.edu.live.teacher.presenter.helper.SlideListener;
import com.quavivan.edu.live.teacher.presenter.helper.UserListHelper;
import com.quavivan.edu.live.teacher.view.BaseActivity;
import com.quavivan.edu.live.teacher.widget.adapter.LiveUserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screen of one live lesson: the camera preview, start and stop, camera and flash
 * switches, the pilot (trial) tips and countdown, the error area with retry, and the live room
 * (audience count, user list, likes, comment and message bubbles), read from the server about once
 * a second while the screen is open. A slide to the right hides the overlays, one to the left shows
 * them again.
 */
public class LivePostActivity extends BaseActivity implements LiveListener, SlideListener,
        CountdownListener, ResultCallback<List<RoomEvent>> {

    /** The live room's id (String): a saved lesson's room, or a recent live's id. */
    public static final String EXTRA_LIVE_ID = "live_id";
    /** true: a pilot (trial) live, which ends by itself after PILOT_SECONDS. */
    public static final String EXTRA_PILOT = "pilot";

    /**
     * Used both in the tips text and, times 1000, as the countdown length: 180 s is 180000 ms.
     */
    public static final long PILOT_SECONDS = 180;
    /**
     * Delay in ms between one poll's answer and the next request, not a fixed rate.
     */
    static final long POLL_INTERVAL = 1000;

    LFLiveView mLFLiveView;
    RelativeLayout mRlInitLoading;
    TextView mTvUserCount;
    RecyclerView mRvUsers;
    TextView mTvGoodCount;
    ImageView mIvCameraSwitch;
    ImageView mIvLightSwitch;
    Button mBtnStopLive;
    LinearLayout mLlRightTopBtns;
    LinearLayout mLlMessagesContainer;
    TextView mTvPilotTips;
    Button mBtnStartLive;
    RelativeLayout mRlPilot;
    TextView mTvPlayErrorTips;
    Button mBtnPlayRetry;
    RelativeLayout mRlError;
    ProgressBar mProbarBuffering;
    RelativeLayout mRlAllViews;
    ImageView mIvSlide;

    SlideGuestureHelper touchHandler;

    private Unbinder unbinder;
    private String liveId;
    private boolean pilot;
    /**
     * The one list shared by UserListHelper and LiveUserAdapter: the helper changes it and the
     * adapter shows it.
     */
    private final List<User> users = new ArrayList<User>();
    private UserListHelper userListHelper;
    private DanmuManager danmuManager;
    private final CountdownHelper countdownHelper = new CountdownHelper();
    private LiveRoomModel roomModel;
    /**
     * Sequence number of the last room event handled, starting at 0; every fetch sends it.
     */
    private long since;
    /**
     * Likes counted since the screen opened; each "like" event adds one and nothing lowers it.
     */
    private int likes;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            roomModel.fetchEvents(liveId, since, LivePostActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_post);
        unbinder = new LivePostActivityBinder<LivePostActivity>(this, Finder.ACTIVITY, this);
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        pilot = getIntent().getBooleanExtra(EXTRA_PILOT, false);

        User me = AppSession.getInstance().getSignedInUser();
        // ServerInfo gets the device's ANDROID_ID, the live id, the package name and the signed-in
        // uid; with no signed-in user the uid is an empty string.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mLFLiveView.setServerInfo(new ServerInfo(deviceId, liveId, getPackageName(),
                me == null ? "" : String.valueOf(me.getUid())));
        mLFLiveView.setLiveListener(this);
        touchHandler = new SlideGuestureHelper(this, this, true);
        // Touches on the preview go to LivePostTouchListener; touchHandler was given this activity
        // as its SlideListener.
        mLFLiveView.setOnTouchListener(new LivePostTouchListener(this));

        userListHelper = new UserListHelper(users, new LiveUserAdapter(users));
        mRvUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvUsers.setAdapter(userListHelper.getAdapter());
        danmuManager = new DanmuManager(mLlMessagesContainer);
        roomModel = new LiveRoomModel(getHttpService());

        if (pilot) {
            mRlPilot.setVisibility(View.VISIBLE);
            mTvPilotTips.setText(getString(R.string.live_pilot_tips, PILOT_SECONDS));
        }
        // Starts with only the start button visible, as IDLE maps in showState.
        showState(LiveState.IDLE);
        showCounts();
        // The first poll runs at once; later ones are posted from the answer callbacks.
        handler.post(pollTask);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_switch:
                mLFLiveView.switchCamera();
                // The other camera opens with the torch off.
                mIvLightSwitch.setSelected(false);
                break;
            case R.id.iv_light_switch:
                // The value switchFlash returns sets the icon's selected state, so the icon
                // follows the flash as the live view reports it.
                mIvLightSwitch.setSelected(mLFLiveView.switchFlash());
                break;
            case R.id.btn_stop_live:
                mLFLiveView.stop();
                break;
            case R.id.btn_start_live:
                mLFLiveView.start();
                break;
            case R.id.btn_play_retry:
                // The error area is hidden before restarting; a new error shows it again through
                // onError.
                mRlError.setVisibility(View.GONE);
                mLFLiveView.start();
                break;
            default:
                break;
        }
    }

    private void showState(LiveState state) {
        // E.g. CONNECTING shows loading and stop and hides buffering and start; IDLE shows only
        // the start button of these four.
        mRlInitLoading.setVisibility(state == LiveState.CONNECTING ? View.VISIBLE : View.GONE);
        mProbarBuffering.setVisibility(state == LiveState.RECONNECTING ? View.VISIBLE : View.GONE);
        mBtnStartLive.setVisibility(state == LiveState.IDLE ? View.VISIBLE : View.GONE);
        mBtnStopLive.setVisibility(state == LiveState.IDLE ? View.GONE : View.VISIBLE);
    }

    private void showCounts() {
        // Called after each batch of events, not per event.
        mTvUserCount.setText(getString(R.string.live_user_count, userListHelper.getUserCount()));
        mTvGoodCount.setText(getString(R.string.live_good_count, likes));
    }

    @Override
    public void onStateChanged(LiveState state) {
        showState(state);
        // Each change to LIVING on a pilot calls start with 180000 ms in 1000 ms steps; onTick and
        // onFinish follow.
        if (state == LiveState.LIVING && pilot) {
            countdownHelper.start(PILOT_SECONDS * 1000L, 1000L, this);
        }
    }

    @Override
    public void onError(LiveError error) {
        // The pilot countdown stops with the error; retry starts the live again, and reaching
        // LIVING starts the countdown again.
        countdownHelper.stop();
        mBtnStartLive.setVisibility(View.GONE);
        // The message is picked by the error's ordinal, so the entries of R.array.live_errors must
        // stay in LiveError's declaration order.
        mTvPlayErrorTips.setText(getResources().getStringArray(R.array.live_errors)[error.ordinal()]);
        mRlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop(StopReason reason) {
        // Stop and finish run on the main thread whatever thread the live view reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownHelper.stop();
                finish();
            }
        });
    }

    @Override
    public void onTick(long seconds) {
        mTvPilotTips.setText(getString(R.string.live_pilot_countdown, seconds));
    }

    @Override
    public void onFinish() {
        showToast(getString(R.string.live_pilot_finished));
        mLFLiveView.stop();
    }

    @Override
    public void onSlideRight() {
        // Hides every overlay and leaves mIvSlide as the only sign of them.
        mRlAllViews.setVisibility(View.GONE);
        mIvSlide.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSlideLeft() {
        mRlAllViews.setVisibility(View.VISIBLE);
        mIvSlide.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(List<RoomEvent> events) {
        // Events are handled in the order returned, and since ends at the last one's seq: a batch
        // with 41, 42, 43 leaves 43.
        for (RoomEvent event : events) {
            showEvent(event);
            since = event.getSeq();
        }
        showCounts();
        handler.postDelayed(pollTask, POLL_INTERVAL);
    }

    @Override
    public void onError(int code, String message) {
        // A failed poll leaves since unchanged and tries again after the same interval, so errors
        // never end the polling.
        handler.postDelayed(pollTask, POLL_INTERVAL);
    }

    private void showEvent(RoomEvent event) {
        String type = event.getType();
        // The avatar is resolved through RequestManager once for both joins and comments; a null
        // avatar stays null.
        String avatar = event.getAvatar() == null ? null : RequestManager.resolve(event.getAvatar());
        // Types other than these five fall through and change nothing, though onSuccess still
        // advances since past them.
        if ("join".equals(type)) {
            // A repeated join for a listed uid is ignored, so the list holds each user once.
            if (!userListHelper.containsUser(event.getUid())) {
                User user = new User();
                user.setUid(event.getUid());
                user.setName(event.getName());
                user.setAvatar(avatar);
                userListHelper.addUser(user);
            }
        } else if ("leave".equals(type)) {
            userListHelper.removeUser(event.getUid());
        } else if ("comment".equals(type)) {
            Comments comments = new Comments();
            comments.setUsername(event.getName());
            comments.setAvator(avatar);
            comments.setContent(event.getContent());
            danmuManager.addComment(comments);
        } else if ("message".equals(type)) {
            danmuManager.addMessage(event.getContent());
        } else if ("like".equals(type)) {
            likes++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLFLiveView.resume();
    }

    @Override
    protected void onPause() {
        // The live view pauses before the activity's own onPause, and resumes after
        // super.onResume.
        mLFLiveView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the queued poll alone is not enough, since an answer already in flight would
        // post the next one; hence cancelRequests.
        handler.removeCallbacks(pollTask);
        roomModel.cancelRequests();
        countdownHelper.stop();
        // The view's last state changes come after the views are unbound: no one hears them.
        mLFLiveView.setLiveListener(null);
        mLFLiveView.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
