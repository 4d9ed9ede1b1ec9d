/*
 * Debounced handler that CreateLiveActivityBinding puts on the create-live root layout; each
 * accepted click calls the activity's onClickRoot, which gets no view.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateLiveActivityRootClickListener extends DebouncingOnClickListener {

  final CreateLiveActivityBinding holder;

  final CreateLiveActivity activity;

  CreateLiveActivityRootClickListener(CreateLiveActivityBinding holder,
      CreateLiveActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickRoot();
  }
}
