/*
 * Debounced click handler built with a RegisteredActivityViewBinding and the registration
 * activity; each accepted click calls onClickRegister, and the clicked view is not passed on.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisteredActivityRegisterClickListener extends DebouncingOnClickListener {

  final RegisteredActivityViewBinding holder;

  final RegisteredActivity activity;

  RegisteredActivityRegisterClickListener(RegisteredActivityViewBinding holder,
      RegisteredActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickRegister();
  }
}
