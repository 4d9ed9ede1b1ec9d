/*
 * Forwards each click that its debouncing base class lets through to
 * LoginPWFreeActivity.onClickTitleLogin. The binding attaches it to the tv_right view and detaches
 * it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPWFreeTitleLoginClickListener extends DebouncingOnClickListener {
  final LoginPWFreeActivity activity;
  final LoginPWFreeActivityViewBinding owner;

  LoginPWFreeTitleLoginClickListener(LoginPWFreeActivityViewBinding owner,
      LoginPWFreeActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickTitleLogin();
  }
}
