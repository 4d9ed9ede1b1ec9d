/*
 * Forwards each click that its debouncing base class lets through to
 * LoginPWFreeActivity.onClickRoot. The binding attaches it to the login_free_root view and clears
 * it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPWFreeRootClickListener extends DebouncingOnClickListener {
  final LoginPWFreeActivity activity;
  final LoginPWFreeActivityViewBinding owner;

  LoginPWFreeRootClickListener(LoginPWFreeActivityViewBinding owner, LoginPWFreeActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickRoot();
  }
}
