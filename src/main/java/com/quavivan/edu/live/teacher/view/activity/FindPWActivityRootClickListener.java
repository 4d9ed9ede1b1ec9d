/*
 * Debounced handler on the find-password root layout, set by FindPWActivityBinding; each accepted
 * click calls onClickRoot on the activity it was created with.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPWActivityRootClickListener extends DebouncingOnClickListener {

  final FindPWActivityBinding holder;

  final FindPWActivity activity;

  FindPWActivityRootClickListener(FindPWActivityBinding holder,
      FindPWActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickRoot();
  }
}
