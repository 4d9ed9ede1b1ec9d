/*
 * Forwards each click that its debouncing base class lets through to
 * RegisteredActivity.onClickRoot. The binding attaches it to the login_free_root view and clears
 * it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisteredRootClickListener extends DebouncingOnClickListener {
  final RegisteredActivity activity;
  final RegisteredActivityViewBinding owner;

  RegisteredRootClickListener(RegisteredActivityViewBinding owner, RegisteredActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickRoot();
  }
}
