/*
 * Looks up the login screen's inputs, containers and buttons in the source and writes them into
 * LoginActivity's fields. Each clickable view gets its own debouncing listener, which calls the
 * matching onClick method on the activity. Each clickable view is also kept in a private field
 * here, so unbind can remove its listener after the activity's references are cleared. A binding
 * is single-use: unbind nulls target, and a second call throws.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These seven views match the clickable views. The first three are also stored on the target.
   * The last four are held only here, because their bindings declare a method but no field.
   */
  private View signInView;

  private View noPasswordView;

  private View rootView;

  private View registerView;

  private View forgetPasswordView;

  private View wechatLoginView;

  private View sinaLoginView;

  /**
   * Every lookup is required, so if the layout lacks any of these ids, construction fails instead
   * of leaving a field null. Each listener receives both this binding and the target.
   */
  protected LoginActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mUserId = finder.findRequiredViewAsType(source, R.id.user_et_phone_num, "field 'mUserId'", EditText.class);
    target.mLlIdItem = finder.findRequiredViewAsType(source, R.id.user_ll_phone_item, "field 'mLlIdItem'", LinearLayout.class);
    target.mUserPassword = finder.findRequiredViewAsType(source, R.id.user_et_password, "field 'mUserPassword'", EditText.class);
    target.mRlPasswordItem = finder.findRequiredViewAsType(source, R.id.user_rl_password_item, "field 'mRlPasswordItem'", RelativeLayout.class);
    // When one view feeds both a field and a click method, findRequiredView is followed by
    // castView. The same instance is then cast for the field and kept for the listener.
    view = finder.findRequiredView(source, R.id.user_bt_sign_in, "field 'mBtClickSignIn' and method 'onClickSignIn'");
    target.mBtClickSignIn = finder.castView(view, R.id.user_bt_sign_in, "field 'mBtClickSignIn'");
    signInView = view;
    view.setOnClickListener(new LoginSignInClickListener(this, target));
    target.mLlImageCodeItem = finder.findRequiredViewAsType(source, R.id.user_ll_image_code_item, "field 'mLlImageCodeItem'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.user_tv_no_password_login, "field 'mTvNoPasswordLogin' and method 'onClickNoPassword'");
    target.mTvNoPasswordLogin = finder.castView(view, R.id.user_tv_no_password_login, "field 'mTvNoPasswordLogin'");
    noPasswordView = view;
    view.setOnClickListener(new LoginNoPasswordClickListener(this, target));
    // mDivisionLine is taken as a plain View, so no cast or type check is applied to it.
    target.mDivisionLine = finder.findRequiredView(source, R.id.user_division_line, "field 'mDivisionLine'");
    view = finder.findRequiredView(source, R.id.user_rl_login_root, "field 'mLoginRoot' and method 'onClickRoot'");
    target.mLoginRoot = finder.castView(view, R.id.user_rl_login_root, "field 'mLoginRoot'");
    rootView = view;
    view.setOnClickListener(new LoginRootClickListener(this, target));
    target.mIvImageVerifyCode = finder.findRequiredViewAsType(source, R.id.user_iv_image_verify_code, "field 'mIvImageVerifyCode'", ImageView.class);
    target.mEdIVerifyCode = finder.findRequiredViewAsType(source, R.id.user_ed_image_verify_code, "field 'mEdIVerifyCode'", EditText.class);
    target.mLlImageCodeBackgound = finder.findRequiredViewAsType(source, R.id.user_ll_image_code_backgound, "field 'mLlImageCodeBackgound'", LinearLayout.class);
    // From here on, the views have click methods only. Nothing is written to the target, and the
    // private field is the sole reference.
    view = finder.findRequiredView(source, R.id.user_bt_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new LoginRegisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.user_tv_forget_password, "method 'onClickForgetPW'");
    forgetPasswordView = view;
    view.setOnClickListener(new LoginForgetPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.user_bt_wechat_login, "method 'onClickWechatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new LoginWechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.user_bt_sina_login, "method 'onClickSinaLogin'");
    sinaLoginView = view;
    view.setOnClickListener(new LoginSinaClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this point with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserId = null;
    target.mLlIdItem = null;
    target.mUserPassword = null;
    target.mRlPasswordItem = null;
    target.mBtClickSignIn = null;
    target.mLlImageCodeItem = null;
    target.mTvNoPasswordLogin = null;
    target.mDivisionLine = null;
    target.mLoginRoot = null;
    target.mIvImageVerifyCode = null;
    target.mEdIVerifyCode = null;
    target.mLlImageCodeBackgound = null;

    // Listeners are removed after the target fields are cleared. This works only because the step
    // above never touched these private view fields.
    signInView.setOnClickListener(null);
    signInView = null;
    noPasswordView.setOnClickListener(null);
    noPasswordView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;

    this.target = null;
  }
}
