/*
 * Collects a lesson's fields on one form: the name, a start day, a length in minutes from LENGTHS,
 * a free switch and three share icons that toggle by selection. onClickButton saves the form
 * through ChapterModel. When the save succeeds, onLessonSaved shares to the selected platforms,
 * opens LivePostActivity for start or pilot, and finishes with the new lesson's id. If the save
 * fails, the form stays open. SharePresenter reports share and order outcomes back through the
 * ShareView callbacks, which only show toasts and the progress bar.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.contract.ShareView;
import com.quavivan.edu.live.teacher.model.ChapterModel;
import com.quavivan.edu.live.teacher.model.bean.Chapter;
import com.quavivan.edu.live.teacher.presenter.SharePresenter;
import com.quavivan.edu.live.teacher.util.DateUtils;
import com.quavivan.edu.live.teacher.view.BaseActivity;
import com.quavivan.edu.live.teacher.view.switchbtn.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Creates a live lesson of a course (extra EXTRA_COURSE_ID): its name (capped by
 * CreateLiveActivityNameWatcher), a start day from DateUtils.getUpcomingDates(), a length, whether
 * it is free, and the platforms to share it to. Save, start and pilot all save the lesson at the
 * server and share it to the chosen platforms; start and pilot then open the live screen. The
 * screen ends with RESULT_OK and the new lesson's id (EXTRA_CHAPTER_ID).
 */
public class CreateLiveActivity extends BaseActivity implements ShareView {

    /** int: the course the lesson is added to. */
    public static final String EXTRA_COURSE_ID = "course_id";
    /** int, in the result: the saved lesson. */
    public static final String EXTRA_CHAPTER_ID = "chapter_id";

    /** Lengths offered, in minutes. */
    static final int[] LENGTHS = {30, 45, 60, 90, 120};

    RelativeLayout mTitlebarRoot;
    TextView mTitlebarTitle;
    ImageView mTitlebarIvBack;
    LinearLayout mLlCreateLiveRoot;
    EditText mEtChapterName;
    TextView mTvStartLive;
    TextView mTvLiveLength;
    Button mBtnStartLive;
    Button mBtnPilotLive;
    Button mBtnSaveLive;
    ImageView mIvShareSinaWeibo;
    ImageView mIvShareWechat;
    ImageView mIvShareWechatFriends;
    SwitchButton mSwbFreeBtn;

    private ProgressBar mProgress;
    private Unbinder unbinder;
    private ChapterModel chapterModel;
    private SharePresenter sharePresenter;
    private int courseId;
    /** The chosen start day as yyyy-MM-dd (China time, as DateUtils counts days); empty until chosen. */
    private String startTime = "";
    /**
     * In minutes. It is 60 until a choice from LENGTHS is made, and it is shown in the length
     * field from the start.
     */
    private int length = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        unbinder = new CreateLiveActivityBinding<CreateLiveActivity>(this, Finder.ACTIVITY, this);
        mProgress = findViewById(R.id.pb_create_live);
        // A missing extra gives course 0, which is sent with the save unchanged.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);

        mEtChapterName.addTextChangedListener(new CreateLiveActivityNameWatcher(this));
        mTvStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseStartTime();
            }
        });
        mTvLiveLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLength();
            }
        });
        mTvLiveLength.setText(getString(R.string.create_live_length, length));
        // One listener serves all three icons. Selection records the share choice and alpha shows
        // it: 1 when chosen, 0.4 when not. shareLesson later reads isSelected.
        View.OnClickListener toggleTarget = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                v.setAlpha(v.isSelected() ? 1f : 0.4f);
            }
        };
        for (ImageView target : new ImageView[]{mIvShareWechat, mIvShareWechatFriends, mIvShareSinaWeibo}) {
            // All icons start unselected and dimmed, so nothing is shared unless the user picks
            // it.
            target.setAlpha(0.4f);
            target.setOnClickListener(toggleTarget);
        }

        // Saving goes through the model directly, while sharing goes through the presenter
        // attached to this view.
        chapterModel = new ChapterModel(getHttpService(), AppSession.getInstance().getCacheStore());
        sharePresenter = new SharePresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        sharePresenter.attachView(this);
    }

    void chooseStartTime() {
        // Kept final so the click handler can map the tapped index back to its label.
        final List<String> dates = DateUtils.getUpcomingDates();
        new AlertDialog.Builder(this)
                .setItems(dates.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is passed as a day offset. This holds only while
                        // getUpcomingDates lists consecutive days starting today.
                        setStartTime(dates.get(which), which);
                    }
                })
                .show();
    }

    /** The dates run day by day from today, so the one at index day is today plus day days. */
    void setStartTime(String label, int day) {
        // Example: index 2 adds two days to today's date in GMT+8 and formats it as yyyy-MM-dd.
        // The device's own time zone plays no part.
        TimeZone china = TimeZone.getTimeZone("GMT+8:00");
        Calendar calendar = Calendar.getInstance(china);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(china);
        startTime = format.format(calendar.getTime());
        mTvStartLive.setText(label);
    }

    void chooseLength() {
        // Labels are built in LENGTHS order, so the tapped index picks the matching length.
        String[] labels = new String[LENGTHS.length];
        for (int i = 0; i < LENGTHS.length; i++) {
            labels[i] = getString(R.string.create_live_length, LENGTHS[i]);
        }
        new AlertDialog.Builder(this)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        length = LENGTHS[which];
                        mTvLiveLength.setText(getString(R.string.create_live_length, length));
                    }
                })
                .show();
    }

    /** Start, pilot and save: each saves the lesson first. */
    void onClickButton(View view) {
        // The button id is read now and carried into the callback, where it decides after the save
        // whether a live screen opens.
        final int button = view.getId();
        // The name is trimmed. startTime is empty if no day was chosen, and it is sent as it is.
        chapterModel.saveChapter(courseId, mEtChapterName.getText().toString().trim(), startTime, length,
                mSwbFreeBtn.isChecked(), new ResultCallback<Chapter>() {
                    @Override
                    public void onSuccess(Chapter lesson) {
                        onLessonSaved(lesson, button);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the screen stays open with the form unchanged.
                        showMessage(message);
                    }
                });
    }

    void onLessonSaved(Chapter lesson, int button) {
        // Runs for all three buttons, save included; only start and pilot also open the live
        // screen.
        shareLesson(lesson);
        if (button == R.id.btn_start_live || button == R.id.btn_pilot_live) {
            openLive(lesson, button == R.id.btn_pilot_live);
        }
        // The result is set for every button. ChapterActivity reloads its list on RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHAPTER_ID, lesson.getId()));
        // finish runs right after the live screen starts, so Back from the live screen skips this
        // form.
        finish();
    }

    /** The live screen is opened here for the lesson's room, as a pilot or for real. */
    void openLive(Chapter lesson, boolean pilot) {
        // The live screen gets the lesson's room, not its id, as the live id, along with the pilot
        // flag.
        startActivity(new Intent(this, LivePostActivity.class)
                .putExtra(LivePostActivity.EXTRA_LIVE_ID, lesson.getRoom())
                .putExtra(LivePostActivity.EXTRA_PILOT, pilot));
    }

    /** Shares the lesson's link to each chosen platform. */
    private void shareLesson(Chapter lesson) {
        String link = "https://live.example/chapter/" + lesson.getId();
        // names and targets are paired by index, so the two arrays must stay in the same order.
        String[] names = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME};
        ImageView[] targets = {mIvShareWechat, mIvShareWechatFriends, mIvShareSinaWeibo};
        for (int i = 0; i < names.length; i++) {
            if (targets[i].isSelected()) {
                // Each selected platform gets its own share call, and unselected ones are skipped.
                sharePresenter.shareLink(ShareSDK.getPlatform(names[i]), lesson.getName(), null, link,
                        lesson.getName(), getString(R.string.app_name), "https://live.example/");
            }
        }
    }

    void showMessage(String message) {
        showToast(message);
    }

    void onClickRoot() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the name field's window token when the empty area is tapped.
        imm.hideSoftInputFromWindow(mEtChapterName.getWindowToken(), 0);
    }

    void onClickBack() {
        finish();
    }

    @Override
    public void showShareProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showOrder(Map<String, String> order) {
        // A missing orderId key is formatted as the text null.
        showToast(getString(R.string.order_made, order.get("orderId")));
    }

    @Override
    public void showOrderError(String message) {
        showToast(message);
    }

    @Override
    public void onShareComplete(Platform platform, HashMap<String, Object> result) {
        showToast(getString(R.string.share_done, platform.getName()));
    }

    @Override
    public void onShareError(Platform platform, String message) {
        showToast(getString(R.string.share_failed, platform.getName(), message));
    }

    @Override
    public void onShareCancel(Platform platform) {
        showToast(getString(R.string.share_cancelled, platform.getName()));
    }

    @Override
    protected void onDestroy() {
        // Requests still open in the model and the share presenter are released before the views
        // are unbound.
        chapterModel.cancelRequests();
        sharePresenter.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
