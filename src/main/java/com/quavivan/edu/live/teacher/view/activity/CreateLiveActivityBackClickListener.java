/*
 * Debounced click handler that CreateLiveActivityBinding puts on the title-bar back image; each
 * accepted click calls onClickBack on the create-live activity it was built with.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateLiveActivityBackClickListener extends DebouncingOnClickListener {

  final CreateLiveActivityBinding holder;

  final CreateLiveActivity activity;

  CreateLiveActivityBackClickListener(CreateLiveActivityBinding holder,
      CreateLiveActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickBack();
  }
}
