/*
 * Forwards each click that its debouncing base class lets through to
 * LoginPWFreeActivity.onClickValidCode. The binding attaches it to the login_tv_valid_code view
 * and detaches it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPWFreeValidCodeClickListener extends DebouncingOnClickListener {
  final LoginPWFreeActivity activity;
  final LoginPWFreeActivityViewBinding owner;

  LoginPWFreeValidCodeClickListener(LoginPWFreeActivityViewBinding owner,
      LoginPWFreeActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickValidCode();
  }
}
