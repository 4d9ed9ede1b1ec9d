/*
 * Binds LivePostActivity's views and click handlers from a source through butterknife's Finder,
 * and later undoes that binding. The constructor looks up each required view by id and stores it
 * in the matching target field. For five views (camera switch, light switch, stop, start and
 * retry) it also keeps its own reference and installs a click listener built with this binder and
 * the target. unbind clears every target field, detaches those five listeners and drops the
 * target, so it may run only once for each binder.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garbeto.sopcastsdk.LFLiveView;
import com.quavivan.edu.live.teacher.R;

/**
 * LivePostActivity-Binder
 */
public class LivePostActivityBinder<T extends LivePostActivity> implements Unbinder {
    protected T target;

    /**
     * The five clickable views are held here rather than read back from the target, so unbind can
     * still detach their listeners after the target fields are set to null.
     */
    private View viewCameraSwitch;
    private View viewLightSwitch;
    private View viewStopLive;
    private View viewStartLive;
    private View viewPlayRetry;

    /**
     * If an id is missing or a view has the wrong type, the Finder call throws, and the fields
     * bound before that point stay set on the target. Views are bound in the order listed below,
     * and no view depends on another.
     */
    protected LivePostActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // One local is reused for each clickable view: it is found untyped, cast into the field,
        // saved for unbind, and then given its listener.
        View view;
        target.mLFLiveView = finder.findRequiredViewAsType(source, R.id.lf_live_view, "field 'mLFLiveView'", LFLiveView.class);
        target.mRlInitLoading = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlInitLoading'", RelativeLayout.class);
        target.mTvUserCount = finder.findRequiredViewAsType(source, R.id.tv_user_count, "field 'mTvUserCount'", TextView.class);
        target.mRvUsers = finder.findRequiredViewAsType(source, R.id.rv_users, "field 'mRvUsers'", RecyclerView.class);
        target.mTvGoodCount = finder.findRequiredViewAsType(source, R.id.tv_good_count, "field 'mTvGoodCount'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_camera_switch, "field 'mIvCameraSwitch' and method 'onClick'");
        target.mIvCameraSwitch = finder.castView(view, R.id.iv_camera_switch, "field 'mIvCameraSwitch'");
        viewCameraSwitch = view;
        view.setOnClickListener(new LivePostCameraSwitchClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_light_switch, "field 'mIvLightSwitch' and method 'onClick'");
        target.mIvLightSwitch = finder.castView(view, R.id.iv_light_switch, "field 'mIvLightSwitch'");
        viewLightSwitch = view;
        view.setOnClickListener(new LivePostLightSwitchClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_stop_live, "field 'mBtnStopLive' and method 'onClick'");
        target.mBtnStopLive = finder.castView(view, R.id.btn_stop_live, "field 'mBtnStopLive'");
        viewStopLive = view;
        view.setOnClickListener(new LivePostStopLiveClickListener(this, target));
        target.mLlRightTopBtns = finder.findRequiredViewAsType(source, R.id.ll_right_top_btns, "field 'mLlRightTopBtns'", LinearLayout.class);
        target.mLlMessagesContainer = finder.findRequiredViewAsType(source, R.id.ll_messages_container, "field 'mLlMessagesContainer'", LinearLayout.class);
        target.mTvPilotTips = finder.findRequiredViewAsType(source, R.id.tv_pilot_tips, "field 'mTvPilotTips'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_start_live, "field 'mBtnStartLive' and method 'onClick'");
        target.mBtnStartLive = finder.castView(view, R.id.btn_start_live, "field 'mBtnStartLive'");
        viewStartLive = view;
        view.setOnClickListener(new LivePostStartLiveClickListener(this, target));
        target.mRlPilot = finder.findRequiredViewAsType(source, R.id.rl_pilot, "field 'mRlPilot'", RelativeLayout.class);
        target.mTvPlayErrorTips = finder.findRequiredViewAsType(source, R.id.tv_play_error_tips, "field 'mTvPlayErrorTips'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_play_retry, "field 'mBtnPlayRetry' and method 'onClick'");
        target.mBtnPlayRetry = finder.castView(view, R.id.btn_play_retry, "field 'mBtnPlayRetry'");
        viewPlayRetry = view;
        view.setOnClickListener(new LivePostPlayRetryClickListener(this, target));
        target.mRlError = finder.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
        target.mProbarBuffering = finder.findRequiredViewAsType(source, R.id.probar_buffering, "field 'mProbarBuffering'", ProgressBar.class);
        target.mRlAllViews = finder.findRequiredViewAsType(source, R.id.rl_all_views, "field 'mRlAllViews'", RelativeLayout.class);
        target.mIvSlide = finder.findRequiredViewAsType(source, R.id.iv_slideout, "field 'mIvSlide'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails at once instead of
        // working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the activity's references to the views, and any code that
        // reads them after unbind gets null.
        target.mLFLiveView = null;
        target.mRlInitLoading = null;
        target.mTvUserCount = null;
        target.mRvUsers = null;
        target.mTvGoodCount = null;
        target.mIvCameraSwitch = null;
        target.mIvLightSwitch = null;
        target.mBtnStopLive = null;
        target.mLlRightTopBtns = null;
        target.mLlMessagesContainer = null;
        target.mTvPilotTips = null;
        target.mBtnStartLive = null;
        target.mRlPilot = null;
        target.mTvPlayErrorTips = null;
        target.mBtnPlayRetry = null;
        target.mRlError = null;
        target.mProbarBuffering = null;
        target.mRlAllViews = null;
        target.mIvSlide = null;

        // Listeners are removed before the saved views are dropped, because each listener holds
        // the target and would otherwise stay reachable from its view.
        viewCameraSwitch.setOnClickListener(null);
        viewCameraSwitch = null;
        viewLightSwitch.setOnClickListener(null);
        viewLightSwitch = null;
        viewStopLive.setOnClickListener(null);
        viewStopLive = null;
        viewStartLive.setOnClickListener(null);
        viewStartLive = null;
        viewPlayRetry.setOnClickListener(null);
        viewPlayRetry = null;

        // Clearing target last sets the state that the null check above tests on the next call.
        this.target = null;
    }
}
