/*
 * Debounced handler on the valid-code button, set by FindPWActivityBinding; each accepted click
 * calls the activity's onClickValideCode, with no view passed along.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPWActivityValidCodeClickListener extends DebouncingOnClickListener {

  final FindPWActivityBinding holder;

  final FindPWActivity activity;

  FindPWActivityValidCodeClickListener(FindPWActivityBinding holder,
      FindPWActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickValideCode();
  }
}
