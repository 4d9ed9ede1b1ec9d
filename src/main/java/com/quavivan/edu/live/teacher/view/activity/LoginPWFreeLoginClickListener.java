/*
 * Forwards each click that its debouncing base class lets through to
 * LoginPWFreeActivity.onClickLogin. The binding attaches it to the bt_login view and clears it in
 * unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPWFreeLoginClickListener extends DebouncingOnClickListener {
  final LoginPWFreeActivity activity;
  final LoginPWFreeActivityViewBinding owner;

  LoginPWFreeLoginClickListener(LoginPWFreeActivityViewBinding owner, LoginPWFreeActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickLogin();
  }
}
