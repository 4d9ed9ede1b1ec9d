/*
 * Forwards each click that its debouncing base class lets through to
 * LoginPWFreeActivity.onClickClose. The binding attaches it to the iv_back view and removes it in
 * unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPWFreeCloseClickListener extends DebouncingOnClickListener {
  final LoginPWFreeActivity activity;
  final LoginPWFreeActivityViewBinding owner;

  LoginPWFreeCloseClickListener(LoginPWFreeActivityViewBinding owner, LoginPWFreeActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickClose();
  }
}
