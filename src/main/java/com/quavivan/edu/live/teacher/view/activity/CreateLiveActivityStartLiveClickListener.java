/*
 * Debounced handler on the start-live button, set by CreateLiveActivityBinding; it hands the
 * clicked view to onClickButton, which is shared with the pilot and save buttons.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateLiveActivityStartLiveClickListener extends DebouncingOnClickListener {

  final CreateLiveActivityBinding holder;

  final CreateLiveActivity activity;

  CreateLiveActivityStartLiveClickListener(CreateLiveActivityBinding holder,
      CreateLiveActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickButton(view);
  }
}
