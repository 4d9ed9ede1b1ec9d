/*
 * Butter Knife view binding for the create-live screen. The constructor looks up every required
 * view in source, stores it in the activity's fields and wires five click listeners, and unbind
 * reverses this once. The start, pilot and save buttons all call the same onClickButton(view), so
 * the activity has to tell them apart by the view it receives. The chapter-name field, the share
 * icons and the free switch are bound as fields only.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.view.switchbtn.SwitchButton;

public class CreateLiveActivityBinding<T extends CreateLiveActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are held only so that unbind can detach their listeners.
   */
  private View backView;

  private View rootView;

  private View startLiveView;

  private View pilotLiveView;

  private View saveLiveView;

  /**
   * Any id used here that is missing from the layout makes the matching findRequired call throw,
   * and the quoted text names the field or method; each view is cast to its field's type.
   */
  protected CreateLiveActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitlebarRoot = finder.findRequiredViewAsType(source, R.id.titlebar_root, "field 'mTitlebarRoot'", RelativeLayout.class);
    target.mTitlebarTitle = finder.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitlebarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.titlebar_iv_back, "field 'mTitlebarIvBack' and method 'onClickBack'");
    target.mTitlebarIvBack = finder.castView(view, R.id.titlebar_iv_back, "field 'mTitlebarIvBack'");
    backView = view;
    view.setOnClickListener(new CreateLiveActivityBackClickListener(this, target));
    // The root layout has its own listener, so taps on it reach onClickRoot.
    view = finder.findRequiredView(source, R.id.ll_create_live_root, "field 'mLlCreateLiveRoot' and method 'onClickRoot'");
    target.mLlCreateLiveRoot = finder.castView(view, R.id.ll_create_live_root, "field 'mLlCreateLiveRoot'");
    rootView = view;
    view.setOnClickListener(new CreateLiveActivityRootClickListener(this, target));
    target.mEtChapterName = finder.findRequiredViewAsType(source, R.id.et_chapter_name, "field 'mEtChapterName'", EditText.class);
    target.mTvStartLive = finder.findRequiredViewAsType(source, R.id.tv_start_live, "field 'mTvStartLive'", TextView.class);
    target.mTvLiveLength = finder.findRequiredViewAsType(source, R.id.tv_live_length, "field 'mTvLiveLength'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_start_live, "field 'mBtnStartLive' and method 'onClickButton'");
    target.mBtnStartLive = finder.castView(view, R.id.btn_start_live, "field 'mBtnStartLive'");
    startLiveView = view;
    view.setOnClickListener(new CreateLiveActivityStartLiveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_pilot_live, "field 'mBtnPilotLive' and method 'onClickButton'");
    target.mBtnPilotLive = finder.castView(view, R.id.btn_pilot_live, "field 'mBtnPilotLive'");
    pilotLiveView = view;
    view.setOnClickListener(new CreateLiveActivityPilotLiveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_save_live, "field 'mBtnSaveLive' and method 'onClickButton'");
    target.mBtnSaveLive = finder.castView(view, R.id.btn_save_live, "field 'mBtnSaveLive'");
    saveLiveView = view;
    view.setOnClickListener(new CreateLiveActivitySaveLiveClickListener(this, target));
    // No listeners here: the share icons and the switch are only exposed as activity fields.
    target.mIvShareSinaWeibo = finder.findRequiredViewAsType(source, R.id.iv_share_sina_weibo, "field 'mIvShareSinaWeibo'", ImageView.class);
    target.mIvShareWechat = finder.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'mIvShareWechat'", ImageView.class);
    target.mIvShareWechatFriends = finder.findRequiredViewAsType(source, R.id.iv_share_wechat_friends, "field 'mIvShareWechatFriends'", ImageView.class);
    target.mSwbFreeBtn = finder.findRequiredViewAsType(source, R.id.swb_free_btn, "field 'mSwbFreeBtn'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is cleared first so that any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there needs a
    // matching line here.
    target.mTitlebarRoot = null;
    target.mTitlebarTitle = null;
    target.mTitlebarIvBack = null;
    target.mLlCreateLiveRoot = null;
    target.mEtChapterName = null;
    target.mTvStartLive = null;
    target.mTvLiveLength = null;
    target.mBtnStartLive = null;
    target.mBtnPilotLive = null;
    target.mBtnSaveLive = null;
    target.mIvShareSinaWeibo = null;
    target.mIvShareWechat = null;
    target.mIvShareWechatFriends = null;
    target.mSwbFreeBtn = null;

    // Each listener is removed and its stored view dropped, so the views no longer reference this
    // binding or the activity.
    backView.setOnClickListener(null);
    backView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    startLiveView.setOnClickListener(null);
    startLiveView = null;
    pilotLiveView.setOnClickListener(null);
    pilotLiveView = null;
    saveLiveView.setOnClickListener(null);
    saveLiveView = null;
  }
}
