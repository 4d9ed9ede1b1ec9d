/*
 * Finds the registration activity's views by resource id in source and stores them in fields on
 * target. It wires five clickable views to listeners: back, tv_right to onClickLogin, the root
 * layout, the verification-code view, and bt_login to onClickRegister. Finder throws if a required
 * view is missing or has the wrong type, and the description string names the field or method.
 * unbind must run once after the constructor: it nulls all thirteen fields, removes the five
 * listeners and clears target, so a repeat call throws.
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
 * 描述：账号注册（RegisteredActivity）自动生成的 ButterKnife
 */
public class RegisteredActivityViewBinding<T extends RegisteredActivity> implements Unbinder {
  /**
   * The activity being filled in. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * These five fields keep the clickable views so unbind can remove each listener from the exact
   * view it was set on.
   */
  private View viewIvBack;

  private View viewTvRight;

  private View viewLoginFreeRoot;

  private View viewLoginBtnValidCode;

  private View viewBtLogin;

  protected RegisteredActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A clickable view is first found untyped so one reference can be cast into its field and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    viewIvBack = view;
    view.setOnClickListener(new RegisteredBackClickListener(this, target));
    // A view with no click handler is found and cast in one findRequiredViewAsType call.
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClickLogin'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    viewTvRight = view;
    view.setOnClickListener(new RegisteredLoginClickListener(this, target));
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_free_root, "field 'mLoginFreeRoot' and method 'onClickRoot'");
    target.mLoginFreeRoot = finder.castView(view, R.id.login_free_root, "field 'mLoginFreeRoot'");
    viewLoginFreeRoot = view;
    view.setOnClickListener(new RegisteredRootClickListener(this, target));
    target.mLlPhoneItem = finder.findRequiredViewAsType(source, R.id.ll_phone_item, "field 'mLlPhoneItem'", LinearLayout.class);
    target.mLlValidCodeItem = finder.findRequiredViewAsType(source, R.id.ll_valid_code_item, "field 'mLlValidCodeItem'", LinearLayout.class);
    target.mLlEnterPassword = finder.findRequiredViewAsType(source, R.id.ll_enter_password, "field 'mLlEnterPassword'", LinearLayout.class);
    target.mLoginEtPhone = finder.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mLoginEtPhone'", EditText.class);
    target.mLoginEtValidCode = finder.findRequiredViewAsType(source, R.id.loginet_valid_code, "field 'mLoginEtValidCode'", EditText.class);
    target.mLoginEtPassword = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'mLoginEtPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.login_tv_valid_code, "field 'mLoginBtnValidCode' and method 'onClickValidCode'");
    target.mLoginBtnValidCode = finder.castView(view, R.id.login_tv_valid_code, "field 'mLoginBtnValidCode'");
    viewLoginBtnValidCode = view;
    view.setOnClickListener(new RegisteredValidCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClickRegister'");
    target.mBtLogin = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    viewBtLogin = view;
    view.setOnClickListener(new RegisteredActivityRegisterClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLoginFreeRoot = null;
    target.mLlPhoneItem = null;
    target.mLlValidCodeItem = null;
    target.mLlEnterPassword = null;
    target.mLoginEtPhone = null;
    target.mLoginEtValidCode = null;
    target.mLoginEtPassword = null;
    target.mLoginBtnValidCode = null;
    target.mBtLogin = null;

    // Each listener holds the activity, so it is removed here as well as the field being nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLoginFreeRoot.setOnClickListener(null);
    viewLoginFreeRoot = null;
    viewLoginBtnValidCode.setOnClickListener(null);
    viewLoginBtnValidCode = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;

    this.target = null;
  }
}
