/*
 * Finds the login activity's views by resource id in source and stores each one in a field on
 * target. It also hooks five clickable views to listener classes that call back into the activity.
 * Finder throws if a required view is missing or is not of the requested type, and the description
 * string names the field or method in that error. Clickable views are also kept in private fields
 * so that unbind can detach their listeners later. unbind is meant to run once after the
 * constructor: it nulls every field it set, and a second call throws.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * 描述：免密登录（LoginPWFreeActivity）自动生成的 ButterKnife
 */
public class LoginPWFreeActivityViewBinding<T extends LoginPWFreeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These five fields keep the clickable views so unbind can clear each listener on the same view
   * it was set on, without another lookup.
   */
  private View viewIvBack;

  private View viewTvRight;

  private View viewLoginFreeRoot;

  private View viewLoginTvValidCode;

  private View viewBtLogin;

  protected LoginPWFreeActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView returns an untyped View, so one reference can be cast into the field and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickClose'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    viewIvBack = view;
    view.setOnClickListener(new LoginPWFreeCloseClickListener(this, target));
    // A view without a click handler is looked up and cast in a single findRequiredViewAsType
    // call.
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClickTitleLogin'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    viewTvRight = view;
    view.setOnClickListener(new LoginPWFreeTitleLoginClickListener(this, target));
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_free_root, "field 'mLoginFreeRoot' and method 'onClickRoot'");
    target.mLoginFreeRoot = finder.castView(view, R.id.login_free_root, "field 'mLoginFreeRoot'");
    viewLoginFreeRoot = view;
    view.setOnClickListener(new LoginPWFreeRootClickListener(this, target));
    target.mLlPhoneItem = finder.findRequiredViewAsType(source, R.id.ll_phone_item, "field 'mLlPhoneItem'", LinearLayout.class);
    target.mLlValidCodeItem = finder.findRequiredViewAsType(source, R.id.ll_valid_code_item, "field 'mLlValidCodeItem'", LinearLayout.class);
    target.mLlEnterPassword = finder.findRequiredViewAsType(source, R.id.ll_enter_password, "field 'mLlEnterPassword'", LinearLayout.class);
    target.mTvPromptMessage = finder.findRequiredViewAsType(source, R.id.tv_prompt_message, "field 'mTvPromptMessage'", TextView.class);
    target.mLoginEtPhone = finder.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mLoginEtPhone'", EditText.class);
    target.mLoginetValidCode = finder.findRequiredViewAsType(source, R.id.loginet_valid_code, "field 'mLoginetValidCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClickLogin'");
    target.mBtLogin = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    viewBtLogin = view;
    view.setOnClickListener(new LoginPWFreeLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_tv_valid_code, "field 'mLoginTvValidCode' and method 'onClickValidCode'");
    target.mLoginTvValidCode = finder.castView(view, R.id.login_tv_valid_code, "field 'mLoginTvValidCode'");
    viewLoginTvValidCode = view;
    view.setOnClickListener(new LoginPWFreeValidCodeClickListener(this, target));
    // mLineTwo takes the view as a plain View, so no cast step is needed.
    target.mLineTwo = finder.findRequiredView(source, R.id.view_line, "field 'mLineTwo'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The check comes before any field is touched, so a
    // second call fails with this message instead of partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLoginFreeRoot = null;
    target.mLlPhoneItem = null;
    target.mLlValidCodeItem = null;
    target.mLlEnterPassword = null;
    target.mTvPromptMessage = null;
    target.mLoginEtPhone = null;
    target.mLoginetValidCode = null;
    target.mBtLogin = null;
    target.mLoginTvValidCode = null;
    target.mLineTwo = null;

    // Listeners are removed as well as fields being nulled, because each listener holds a
    // reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLoginFreeRoot.setOnClickListener(null);
    viewLoginFreeRoot = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewLoginTvValidCode.setOnClickListener(null);
    viewLoginTvValidCode = null;

    this.target = null;
  }
}
