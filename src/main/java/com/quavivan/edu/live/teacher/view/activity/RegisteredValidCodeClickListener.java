/*
 * Forwards each click that its debouncing base class lets through to
 * RegisteredActivity.onClickValidCode. The binding attaches it to the login_tv_valid_code view and
 * detaches it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisteredValidCodeClickListener extends DebouncingOnClickListener {
  final RegisteredActivity activity;
  final RegisteredActivityViewBinding owner;

  RegisteredValidCodeClickListener(RegisteredActivityViewBinding owner,
      RegisteredActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickValidCode();
  }
}
