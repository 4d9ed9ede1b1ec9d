/*
 * Butter Knife view binding for the find-password screen. The constructor looks up each required
 * view in source, fills the activity's fields and attaches five click listeners, and unbind clears
 * the fields and detaches the listeners once. The title-bar right text goes to onClickTitleLogin,
 * the root layout to onClickRoot, the bt_login button to onClickNext and the valid-code button to
 * onClickValideCode.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavivan.edu.live.teacher.R;

public class FindPWActivityBinding<T extends FindPWActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View backView;

  private View titleLoginView;

  private View rootView;

  private View nextView;

  private View validCodeView;

  /**
   * Every id here must exist in the layout: a missing one makes the findRequired call throw, and
   * the quoted text names the field or method it was for.
   */
  protected FindPWActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back view is looked up once, then cast into mIvBack and given its listener.
    view = finder.findRequiredView(source, R.id.titlebar_iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_iv_back, "field 'mIvBack'");
    backView = view;
    view.setOnClickListener(new FindPWActivityBackClickListener(this, target));
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mIvRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTvRight' and method 'onClickTitleLogin'");
    target.mTvRight = finder.castView(view, R.id.titlebar_tv_right, "field 'mTvRight'");
    titleLoginView = view;
    view.setOnClickListener(new FindPWActivityTitleLoginClickListener(this, target));
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_free_root, "field 'mLoginFreeRoot' and method 'onClickRoot'");
    target.mLoginFreeRoot = finder.castView(view, R.id.login_free_root, "field 'mLoginFreeRoot'");
    rootView = view;
    view.setOnClickListener(new FindPWActivityRootClickListener(this, target));
    target.mLlPhoneItem = finder.findRequiredViewAsType(source, R.id.ll_phone_item, "field 'mLlPhoneItem'", LinearLayout.class);
    target.mLlValidCodeItem = finder.findRequiredViewAsType(source, R.id.ll_valid_code_item, "field 'mLlValidCodeItem'", LinearLayout.class);
    target.mLlEnterPassword = finder.findRequiredViewAsType(source, R.id.ll_enter_password, "field 'mLlEnterPassword'", LinearLayout.class);
    target.mTvPromptMessage = finder.findRequiredViewAsType(source, R.id.tv_prompt_message, "field 'mTvPromptMessage'", TextView.class);
    target.mLoginEtPhone = finder.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mLoginEtPhone'", EditText.class);
    target.mLoginetValidCode = finder.findRequiredViewAsType(source, R.id.login_et_valid_code, "field 'mLoginetValidCode'", EditText.class);
    // Despite its field name, bt_login is wired to onClickNext, not to a login method.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClickNext'");
    target.mBtLogin = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    nextView = view;
    view.setOnClickListener(new FindPWActivityNextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_btn_valid_code, "field 'mLoginBtnValidCode' and method 'onClickValideCode'");
    target.mLoginBtnValidCode = finder.castView(view, R.id.login_btn_valid_code, "field 'mLoginBtnValidCode'");
    validCodeView = view;
    view.setOnClickListener(new FindPWActivityValidCodeClickListener(this, target));
    // mLineTwo is taken as a plain View, with no cast.
    target.mLineTwo = finder.findRequiredView(source, R.id.line_two, "field 'mLineTwo'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; target is nulled before the cleanup so that this guard works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, so adding a binding needs a matching
    // line.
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
    target.mLoginBtnValidCode = null;
    target.mLineTwo = null;

    // Removing the listeners cuts their references to this binding and the activity.
    backView.setOnClickListener(null);
    backView = null;
    titleLoginView.setOnClickListener(null);
    titleLoginView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    validCodeView.setOnClickListener(null);
    validCodeView = null;
  }
}
