/*
 * Forwards each click that its debouncing base class lets through to
 * RegisteredActivity.onClickLogin. The binding attaches it to the tv_right view and clears it in
 * unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisteredLoginClickListener extends DebouncingOnClickListener {
  final RegisteredActivity activity;
  final RegisteredActivityViewBinding owner;

  RegisteredLoginClickListener(RegisteredActivityViewBinding owner, RegisteredActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickLogin();
  }
}
